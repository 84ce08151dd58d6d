/*
 * Binds the views and click handling of AddDeviceVideoActivity for ButterKnife. bind creates a
 * Binder whose constructor looks up each required view in the source by id, stores it in the
 * matching activity field, and attaches debounced click listeners that forward to the activity's
 * onClick. unbind reverses this by nulling those fields and detaching the listeners, and works
 * only once per Binder because it clears its target.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddDeviceVideoActivity$$ViewBinder<T extends AddDeviceVideoActivity> implements ViewBinder<T> {
    @Override
	public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Binder is the Unbinder the caller keeps in order to release these bindings
        // later.
        return new Binder<>(target, finder, source);
    }

    protected static class Binder<T extends AddDeviceVideoActivity> implements Unbinder {
        /**
         * Held until unbind; null then marks the bindings as cleared, which unbind checks before
         * doing anything.
         */
        protected T target;

        /**
         * Kept only so unbind can detach this view's listener, since the activity has no field for
         * it.
         */
        private View navigateLeftView;

        /**
         * Kept for the same reason as navigateLeftView: the activity has no field for this view.
         */
        private View videoLayoutView;



        protected Binder(final T target, Finder finder, Object source) {
            this.target = target;
            View view;
            // A missing view or a view of the wrong type makes the lookup throw, and the quoted
            // description names the affected field in the error message.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
           target.mVvAddBpi = finder.findRequiredViewAsType(source, R.id.vv_add_bpi, "field 'mVvAddBpi'", VideoView.class);
            target.mIvAddStationVideoPlay = finder.findRequiredViewAsType(source, R.id.iv_add_station_video_play, "field 'mIvAddStationVideoPlay'", ImageView.class);
            target.mVpAddBpi = finder.findRequiredViewAsType(source, R.id.vp_add_bpi, "field 'mVpAddBpi'", ViewPager.class);
            target.mIvDot1 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot1, "field 'mIvDot1'", ImageView.class);
            target.mIvDot2 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot2, "field 'mIvDot2'", ImageView.class);
            target.mIvDot3 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot3, "field 'mIvDot3'", ImageView.class);
            target.mIvDot4 = finder.findRequiredViewAsType(source, R.id.iv_add_bpi_dot4, "field 'mIvDot4'", ImageView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);


            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // Both clickable views forward to the same target.onClick, which tells them apart by
            // view id; the debouncing listener drops rapid repeat clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
				public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_add_bpi_video, "method 'onClick'");
            videoLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
				public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mVvAddBpi = null;
            target.mIvAddStationVideoPlay = null;
            target.mVpAddBpi = null;
            target.mIvDot1 = null;
            target.mIvDot2 = null;
            target.mIvDot3 = null;
            target.mIvDot4 = null;
            target.imgv_loading = null;

            // Removing the listeners stops the anonymous listeners, which reference target, from
            // keeping the activity reachable through these views.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            videoLayoutView.setOnClickListener(null);
            videoLayoutView = null;

            this.target = null;
        }
    }
}
