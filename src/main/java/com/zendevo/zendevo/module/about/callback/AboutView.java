package com.zendevo.zendevo.module.about.callback;

/**
 * Progress hooks for SubscriptionAdapter's push toggles and the requests they send.
 */
public interface AboutView {
    void onRequestFinished();

    void onClosePushStarted();

    void onRequestStarted();

    void onToggleFailed();
}
