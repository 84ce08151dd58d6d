/*
 * Binds the progress bar and web view of a DropboxConfig screen through ButterKnife. bind hands
 * the work to ConfigUnbinder: its constructor looks up both required views by resource id and
 * stores them on the target, and its unbind clears those fields again.
 */
package com.zendevo.zendevo.module.setting;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DropboxConfig$$ViewBinder<T extends DropboxConfig> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ConfigUnbinder<>(target, finder, source);
    }

    protected static class ConfigUnbinder<T extends DropboxConfig> implements Unbinder {
        protected T target;

        protected ConfigUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.pb_web_view = finder.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pb_web_view'", ProgressBar.class);
            target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.pb_web_view = null;
            target.webview = null;

            // Dropping the target reference here is what makes a later unbind call fail.
            this.target = null;
        }
    }
}
