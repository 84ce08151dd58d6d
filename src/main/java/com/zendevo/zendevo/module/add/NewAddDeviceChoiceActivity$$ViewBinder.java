/*
 * Connects NewAddDeviceChoiceActivity to its layout. bind builds an ActivityBinding, which looks
 * up required views by id, stores three of them in the activity's fields and puts a debouncing
 * click listener on five views, all forwarding to the activity's onViewClicked. unbind undoes this
 * in turn: it clears the fields, detaches the listeners and drops the target, so a binding can be
 * undone only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class NewAddDeviceChoiceActivity$$ViewBinder<T extends NewAddDeviceChoiceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a fresh binding that holds the target until its unbind runs.
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps the clicked views so unbind can detach their listeners; the activity itself only sees
     * the target fields set here.
     */
    protected static class ActivityBinding<T extends NewAddDeviceChoiceActivity> implements Unbinder {
        protected T target;
        private View manualView;
        private View navigateLeftView;
        private View captureView;
        private View wlanSearchView;
        private View watchVideoGuideView;

        protected ActivityBinding(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredView throws with the given description if the id is missing from source,
            // so a layout without any of these views fails at bind time.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.rl_watch_video_guide = finder.findRequiredView(source, R.id.rl_watch_video_guide, "field 'rl_watch_video_guide'");
            // ly_manual is both a bound field and a click source, hence the combined description.
            View manualView = finder.findRequiredView(source, R.id.ly_manual, "field 'ly_manual' and method 'onViewClicked'");
            target.ly_manual = manualView;
            this.manualView = manualView;
            // The debouncing listener ignores a click that comes right after another until its
            // reset runs on the main thread.
            manualView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = navigateLeftView;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View captureView = finder.findRequiredView(source, R.id.ly_capture, "method 'onViewClicked'");
            this.captureView = captureView;
            captureView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View wlanSearchView = finder.findRequiredView(source, R.id.ly_wlan_search, "method 'onViewClicked'");
            this.wlanSearchView = wlanSearchView;
            wlanSearchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View watchVideoGuideView = finder.findRequiredView(source, R.id.watch_video_guide, "method 'onViewClicked'");
            this.watchVideoGuideView = watchVideoGuideView;
            watchVideoGuideView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call fails here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.navigateTitle = null;
            target.rl_watch_video_guide = null;
            target.ly_manual = null;

            // Listeners are removed before the references are dropped, since each anonymous
            // listener holds the target.
            manualView.setOnClickListener(null);
            manualView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            captureView.setOnClickListener(null);
            captureView = null;
            wlanSearchView.setOnClickListener(null);
            wlanSearchView = null;
            watchVideoGuideView.setOnClickListener(null);
            watchVideoGuideView = null;
            this.target = null;
        }
    }
}
