/*
 * Binds the views of a RollBrowserActivity layout onto that activity's fields and sends clicks on
 * four views (play, back, share and delete) to the activity's onclick method, then undoes all of
 * this on unbind. bind only creates the unbinder, and the unbinder's constructor does every lookup
 * through the Finder against the given source. The unbinder keeps the target and the four
 * clickable views, so unbind can clear both the listeners and the fields. unbind works once: it
 * nulls target at the end, so a second call throws.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

public class RollBrowserActivity$$ViewBinder<T extends RollBrowserActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Lookups run eagerly in the constructor, so a required view missing from source fails
        // here rather than on first use.
        return new RollBrowserViewUnbinder<>(target, finder, source);
    }

    protected static class RollBrowserViewUnbinder<T extends RollBrowserActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled as the last step of unbind; a null value means the
         * bindings are already cleared.
         */
        protected T target;

        /**
         * The clickable views are held here because three of them (left, share, delete) have no
         * field on the target, yet unbind still has to remove their listeners.
         */
        private View playView;
        private View leftView;
        private View shareView;
        private View deleteView;

        protected RollBrowserViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.navigate_assistant_title = finder.findRequiredViewAsType(source, R.id.navigate_assistant_title, "field 'navigate_assistant_title'", TextView.class);

            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.vp_photo_album = finder.findRequiredViewAsType(source, R.id.vp_photo_album, "field 'vp_photo_album'", PhotoBrowserViewPager.class);
            target.rl_roll_file_func = finder.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
            target.ll_roll_browser = finder.findRequiredViewAsType(source, R.id.ll_roll_browser, "field 'll_roll_browser'", RelativeLayout.class);
            target.nav_bar = finder.findRequiredView(source, R.id.nav_bar, "field 'nav_bar'");

            // The description names both the field and the method, so a lookup failure reports
            // both uses of this id.
            View view = finder.findRequiredView(source, R.id.iv_roll_video_play, "field 'iv_roll_video_play' and method 'onclick'");
            finder.castView(view, R.id.iv_roll_video_play, "field 'iv_roll_video_play'");
            target.iv_roll_video_play = (ImageView) view;
            playView = view;
            // ButterKnife's debouncing listener ignores further taps on these views until the
            // first tap has been handled, so a quick double tap calls onclick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onclick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onclick'");
            leftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onclick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_roll_file_share, "method 'onclick'");
            shareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onclick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_roll_file_delete, "method 'onclick'");
            deleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onclick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind after the fields and views have already been
            // released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.navigate_assistant_title = null;
            target.btn_navigate_right = null;
            target.vp_photo_album = null;
            target.rl_roll_file_func = null;
            target.ll_roll_browser = null;
            target.nav_bar = null;

            target.iv_roll_video_play = null;
            // Each listener is removed before its view reference is dropped, so the views no
            // longer point back to the activity through these listeners.
            playView.setOnClickListener(null);
            playView = null;
            leftView.setOnClickListener(null);
            leftView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            deleteView.setOnClickListener(null);
            deleteView = null;

            // Cleared last; any later unbind call now fails the check above.
            this.target = null;
        }
    }
}
