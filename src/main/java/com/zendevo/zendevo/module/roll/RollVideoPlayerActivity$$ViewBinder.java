/*
 * Wires the views of RollVideoPlayerActivity's layout into its fields and routes clicks on four
 * views to its single onclick handler. bind hands all work to a ViewBinding, which looks each view
 * up by id in the source and fails if a required one is absent. The binding keeps its own
 * references to the clicked views so unbind can later detach their listeners. unbind nulls the
 * activity's fields, the listeners and finally the target, so one binding can be undone only once.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class RollVideoPlayerActivity$$ViewBinder<T extends RollVideoPlayerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen eagerly in the ViewBinding constructor, so the
        // returned Unbinder is the only handle for undoing them.
        return new ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends RollVideoPlayerActivity> implements Unbinder {
        protected T target;
        /**
         * The clicked views are held here rather than only on the target because navigate left,
         * play and pause have no field on the activity, yet unbind still needs them to remove
         * their listeners.
         */
        private View ivBackFullscreenView;
        private View navigateLeftView;
        private View exoPlayView;
        private View exoPauseView;

        protected ViewBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.pv_video_player = finder.findRequiredViewAsType(source, R.id.pv_video_player, "field 'pv_video_player'", PlayerView.class);
            target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
            target.nav_bar = finder.findRequiredView(source, R.id.nav_bar, "field 'nav_bar'");
            // The description names both the field and the method, so a missing iv_back_fullscreen
            // view is reported for both uses; castView checks the type before the plain cast
            // below.
            View view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onclick'");
            finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            target.iv_back_fullscreen = (ImageView) view;
            this.ivBackFullscreenView = view;
            // Each listener forwards to the same onclick, which branches on the view id;
            // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onclick'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            this.exoPlayView = finder.findRequiredView(source, R.id.exo_play, "method 'onclick'");
            this.exoPlayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            this.exoPauseView = finder.findRequiredView(source, R.id.exo_pause, "method 'onclick'");
            this.exoPauseView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks a binding already undone, so a second unbind fails fast instead
            // of dereferencing cleared views.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.pv_video_player = null;
            target.fl_roll_video_window = null;
            target.nav_bar = null;
            target.iv_back_fullscreen = null;
            // Listeners are cleared before the references drop, so the views stop holding
            // anonymous listeners that capture the activity.
            this.ivBackFullscreenView.setOnClickListener(null);
            this.ivBackFullscreenView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.exoPlayView.setOnClickListener(null);
            this.exoPlayView = null;
            this.exoPauseView.setOnClickListener(null);
            this.exoPauseView = null;
            this.target = null;
        }
    }
}
