package com.zendevo.zendevo.module.about.callback;

/**
 * Callbacks for the actions the about screen offers, one method each.
 */
public interface AboutView {
    void onUpdateCheck();

    void onOpenWebsite();

    void onShowLicense();

    void onBack();
}
