/*
 * Binds the add-station screen's views to the activity's fields and sends clicks on three of them
 * to its onClick. It also undoes all of this on unbind. bind builds an unbinder whose constructor
 * does every lookup at once, so the layout in source must contain each listed id. The unbinder
 * keeps the target and the three clickable views so unbind can detach their listeners. unbind
 * works once: it nulls target at the end, and a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddStationControl$$ViewBinder<T extends AddStationControl> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run in the unbinder's constructor, so binding is complete when this returns.
        // The caller keeps the returned Unbinder to release the views later.
        return new AddStationControlUnbinder<>(target, finder, source);
    }

    protected static class AddStationControlUnbinder<T extends AddStationControl> implements Unbinder {
        protected T target;

        /**
         * Held only so unbind can clear the listener on the navigate-left view; view2175 and
         * view2930 do the same for the cancel and try-again buttons.
         */
        private View view2176;
        private View view2175;
        private View view2930;

        protected AddStationControlUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted string only describes the field in the error raised when the view is
            // missing; the id and the class are what drive the lookup and the type check.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mTvAddStationTip = finder.findRequiredViewAsType(source, R.id.tv_add_station_tip, "field 'mTvAddStationTip'", TextView.class);
            target.mTvAddStationSuccess = finder.findRequiredViewAsType(source, R.id.tv_add_station_success, "field 'mTvAddStationSuccess'", TextView.class);
            target.mIvAddStation = finder.findRequiredViewAsType(source, R.id.iv_add_station, "field 'mIvAddStation'", ImageView.class);
            target.mTvLoginTip = finder.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mTvLoginTip'", TextView.class);
            target.mPbAddStation = finder.findRequiredViewAsType(source, R.id.pb_add_station, "field 'mPbAddStation'", ProgressBar.class);
            target.mTvStationInfoTitle = finder.findRequiredViewAsType(source, R.id.tv_station_info_title, "field 'mTvStationInfoTitle'", TextView.class);
            target.mRlAdStationFirst = finder.findRequiredViewAsType(source, R.id.rl_ad_station_first, "field 'mRlAdStationFirst'", RelativeLayout.class);
            target.mTvAddStationFailedTitle = finder.findRequiredViewAsType(source, R.id.tv_add_station_failed_title, "field 'mTvAddStationFailedTitle'", TextView.class);
            target.mTvAddStationFailedDes = finder.findRequiredViewAsType(source, R.id.tv_add_station_failed_des, "field 'mTvAddStationFailedDes'", TextView.class);
            // The view is first fetched untyped so it can take a click listener. castView then
            // checks it can be a Button before the plain cast below stores it in the field.
            View view = finder.findRequiredView(source, R.id.btn_add_station_try_again, "field 'mBtnAddStationTryAgain' and method 'onClick'");
            finder.castView(view, R.id.btn_add_station_try_again, "field 'mBtnAddStationTryAgain'");
            target.mBtnAddStationTryAgain = (Button) view;
            view2930 = view;
            // DebouncingOnClickListener ignores a click that follows too closely on an earlier
            // one. So a quick double tap reaches target.onClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_station_cancel, "field 'mBtnAddStationCancel' and method 'onClick'");
            finder.castView(view, R.id.btn_add_station_cancel, "field 'mBtnAddStationCancel'");
            target.mBtnAddStationCancel = (Button) view;
            view2175 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mRlAddStationFail = finder.findRequiredViewAsType(source, R.id.rl_add_station_fail, "field 'mRlAddStationFail'", RelativeLayout.class);
            target.mTvAddStationProgress = finder.findRequiredViewAsType(source, R.id.tv_add_station_progress, "field 'mTvAddStationProgress'", TextView.class);
            target.mRlProgress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
            target.mTvEntip = finder.findRequiredViewAsType(source, R.id.tv_entip, "field 'mTvEntip'", TextView.class);
            target.mIvAddStationSucc = finder.findRequiredViewAsType(source, R.id.iv_add_station_succ, "field 'mIvAddStationSucc'", ImageView.class);
            // The navigate-left view has no field on the activity, so it is kept only in view2176
            // for unbinding.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            view2176 = view;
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
            // target is nulled at the end of unbind, so this check throws on any repeat call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mTvAddStationTip = null;
            target.mTvAddStationSuccess = null;
            target.mIvAddStation = null;
            target.mTvLoginTip = null;
            target.mPbAddStation = null;
            target.mTvStationInfoTitle = null;
            target.mRlAdStationFirst = null;
            target.mTvAddStationFailedTitle = null;
            target.mTvAddStationFailedDes = null;
            target.mBtnAddStationTryAgain = null;
            target.mBtnAddStationCancel = null;
            target.mRlAddStationFail = null;
            target.mTvAddStationProgress = null;
            target.mRlProgress = null;
            target.mTvEntip = null;
            target.mIvAddStationSucc = null;

            // Removing the listeners stops these views from holding anonymous listeners that
            // reference the activity after unbind.
            view2930.setOnClickListener(null);
            view2930 = null;
            view2175.setOnClickListener(null);
            view2175 = null;
            view2176.setOnClickListener(null);
            view2176 = null;

            // Nulling target last makes a null target mean that unbinding has completed.
            this.target = null;
        }
    }
}
