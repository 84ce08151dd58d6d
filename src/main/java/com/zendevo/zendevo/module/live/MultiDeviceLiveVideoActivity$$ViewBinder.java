/*
 * Binds MultiDeviceLiveVideoActivity's three view fields by id from the given source and sends
 * clicks on the return button to the activity's onClick. bind creates an ActivityBinding, and its
 * constructor does every lookup at once. The returned Unbinder later clears those fields and
 * detaches the listener, and it can be used only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;

public class MultiDeviceLiveVideoActivity$$ViewBinder<T extends MultiDeviceLiveVideoActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding(target, finder, source);
    }

    protected static class ActivityBinding<T extends MultiDeviceLiveVideoActivity> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can still detach the click listener after the target's own field has been
         * cleared.
         */
        private View returnButtonView;

        protected ActivityBinding(final T target, Finder finder, Object source) {

            View view;
            this.target = target;

            target.vp_multi_live_video_window = finder.findRequiredViewAsType(source, R.id.vp_multi_live_video_window, "field 'vp_multi_live_video_window'", MultiLiveVideoGroup.class);
            // findRequiredView fails with this description if the id is missing from the source;
            // castView then checks the view's type before the plain cast below assigns it.
            view = finder.findRequiredView(source, R.id.ib_multi_full_screen_return, "field 'ib_multi_full_screen_return' and method 'onClick'");
            finder.castView(view, R.id.ib_multi_full_screen_return, "field 'ib_multi_full_screen_return'");
            target.ib_multi_full_screen_return = (ImageView) view;
            this.returnButtonView = view;
            // The debouncing listener drops clicks that arrive in quick succession, then forwards
            // the rest to target.onClick.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.ll_page_dot = finder.findRequiredViewAsType(source, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);

        }

        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.vp_multi_live_video_window = null;
            target.ib_multi_full_screen_return = null;
            target.ll_page_dot = null;

            this.returnButtonView.setOnClickListener(null);
            this.returnButtonView = null;
            this.target = null;

        }

    }
}
