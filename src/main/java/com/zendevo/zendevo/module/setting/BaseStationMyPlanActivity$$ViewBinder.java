/*
 * Connects the plan screen's layout views to the activity's fields, routes their clicks to its
 * onClick, and undoes both on request. bind puts all the work in a PlanActivityUnbinder. Its
 * constructor looks up each required view by id from the source and assigns it to the matching
 * activity field. For seven clickable ids it also installs a debouncing listener. The unbinder
 * keeps those seven views and the activity so that unbind can later null the fields, detach the
 * listeners and mark itself cleared; unbind may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type parameter lets one binder serve BaseStationMyPlanActivity and its subclasses; the
 * binder holds no state, so each bind call returns an independent unbinder.
 */
public class BaseStationMyPlanActivity$$ViewBinder<T extends BaseStationMyPlanActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen eagerly inside the constructor, so a missing or mistyped view fails
        // here, before any field is used; the returned Unbinder is the only handle for releasing
        // the bindings.
        return new PlanActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity and every view that got a click listener; activity also serves as
     * the cleared flag, since it becomes null once unbind has run.
     */
    protected static class PlanActivityUnbinder<T extends BaseStationMyPlanActivity> implements Unbinder {
        protected T activity;

        /**
         * These click views are kept only so unbind can remove their listeners; loadFailView and
         * getHelpView have no activity field, so this is the only place they are held.
         */
        private View navigateLeftView;
        private View subscribeView;
        private View needUpgradeView;
        private View manageCameraView;
        private View freeServiceActiveView;
        private View loadFailView;
        private View getHelpView;

        protected PlanActivityUnbinder(final T target, Finder finder, Object source) {
            this.activity = target;

            View view;
            // findRequiredView throws if the id is absent from source, and the quoted description,
            // naming the field and the method, goes into that error message.
            view = finder.findRequiredView(source, R.id.btn_navigate_left,
                    "field 'mBtnNavigateLeft' and method 'onClick'");
            // castView throws if the view is not of the type the field declares; its return value
            // is ignored because the next line casts directly.
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            navigateLeftView = view;
            // After one click, the debouncing listener ignores further clicks from any such
            // listener until its re-enable task runs on the main thread, so a double tap starts
            // one screen, not two. Every listener here forwards to the single onClick, which
            // branches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // findRequiredViewAsType does the lookup and the type check in one call; it is used
            // for views that need a field but no click handler.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title,
                    "field 'mNavigateTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.bt_my_plan_subscribe, "field 'mBtMyPlanSubscribe' and " +
                    "method 'onClick'");
            finder.castView(view, R.id.bt_my_plan_subscribe, "field 'mBtMyPlanSubscribe'");
            target.mBtMyPlanSubscribe = (Button) view;
            subscribeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mRlNoCloudSubscription = finder.findRequiredViewAsType(source, R.id.rl_no_cloud_subscription, "field" +
                    " 'mRlNoCloudSubscription'", LinearLayout.class);
            target.mTvMyPlanDesc = finder.findRequiredViewAsType(source, R.id.tv_my_plan_desc,
                    "field 'mTvMyPlanDesc'", TextView.class);
            target.mTvMyPlanDetail1 = finder.findRequiredViewAsType(source, R.id.tv_my_plan_detail_1,
                    "field 'mTvMyPlanDetail1'", TextView.class);
            target.mTvMyPlanDetail2 = finder.findRequiredViewAsType(source, R.id.tv_my_plan_detail_2,
                    "field 'mTvMyPlanDetail2'", TextView.class);
            target.mTvMyPlanDetail3 = finder.findRequiredViewAsType(source, R.id.tv_my_plan_detail_3,
                    "field 'mTvMyPlanDetail3'", TextView.class);
            view = finder.findRequiredView(source, R.id.bt_my_plan_need_upgrade, "field 'mBtMyPlanNeddUpgrade' " +
                    "and method 'onClick'");
            finder.castView(view, R.id.bt_my_plan_need_upgrade, "field 'mBtMyPlanNeddUpgrade'");
            target.mBtMyPlanNeddUpgrade = (Button) view;
            needUpgradeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mLlMyPlanDetail = finder.findRequiredViewAsType(source, R.id.ll_my_plan_detail,
                    "field 'mLlMyPlanDetail'", LinearLayout.class);
            target.mTvMyPlanSupportNum = finder.findRequiredViewAsType(source, R.id.tv_my_plan_support_num,
                    "field 'mTvMyPlanSupportNum'", TextView.class);
            target.mTvMyPlanConnectedNum = finder.findRequiredViewAsType(source, R.id.tv_my_plan_connected_num,
                    "field 'mTvMyPlanConnectedNum'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_my_plan_manage_camera, "field 'mRlMyPlanManageCamera' " +
                    "and method 'onClick'");
            finder.castView(view, R.id.rl_my_plan_manage_camera, "field 'mRlMyPlanManageCamera'");
            target.mRlMyPlanManageCamera = (RelativeLayout) view;
            manageCameraView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mRlMyPlanOrderList = finder.findRequiredViewAsType(source, R.id.rl_my_plan_order_list,
                    "field 'mRlMyPlanOrderList'", RelativeLayout.class);
            target.mTvFreeServiceDetail1 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail1,
                    "field 'mTvFreeServiceDetail1'", TextView.class);
            target.mTvFreeServiceDetail2 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail2,
                    "field 'mTvFreeServiceDetail2'", TextView.class);
            target.mTvFreeServiceDetail3 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail3,
                    "field 'mTvFreeServiceDetail3'", TextView.class);
            target.mTvFreeServiceTittle = finder.findRequiredViewAsType(source, R.id.tv_free_service_tittle,
                    "field 'mTvFreeServiceTittle'", TextView.class);
            view = finder.findRequiredView(source, R.id.bt_free_service_active, "field 'mBtFreeServiceActive' " +
                    "and method 'onClick'");
            finder.castView(view, R.id.bt_free_service_active, "field 'mBtFreeServiceActive'");
            target.mBtFreeServiceActive = (Button) view;
            freeServiceActiveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mRlOrderNeedActive = finder.findRequiredViewAsType(source, R.id.rl_order_need_active,
                    "field 'mRlOrderNeedActive'", LinearLayout.class);
            target.mOrderActiveFail = finder.findRequiredViewAsType(source, R.id.ll_order_active_fail,
                    "field 'mOrderActiveFail'", LinearLayout.class);
            target.mRlLoadFail = finder.findRequiredViewAsType(source, R.id.rl_my_plan_load_fail,
                    "field 'mRlLoadFail'", RelativeLayout.class);
            // Only a click handler is wanted for this id, so the view is found but neither cast
            // nor stored on the activity.
            view = finder.findRequiredView(source, R.id.iv_my_plan_load_fail, "method 'onClick'");
            loadFailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_my_plan_get_help, "method 'onClick'");
            getHelpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = activity;
            // A second unbind fails fast here instead of touching views that were already
            // released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling every field drops the activity's references to the layout, so stale views
            // cannot be used after unbinding.
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mBtMyPlanSubscribe = null;
            target.mRlNoCloudSubscription = null;
            target.mTvMyPlanDesc = null;
            target.mTvMyPlanDetail1 = null;
            target.mTvMyPlanDetail2 = null;
            target.mTvMyPlanDetail3 = null;
            target.mBtMyPlanNeddUpgrade = null;
            target.mLlMyPlanDetail = null;
            target.mTvMyPlanSupportNum = null;
            target.mTvMyPlanConnectedNum = null;
            target.mRlMyPlanManageCamera = null;
            target.mRlMyPlanOrderList = null;
            target.mTvFreeServiceDetail1 = null;
            target.mTvFreeServiceDetail2 = null;
            target.mTvFreeServiceDetail3 = null;
            target.mTvFreeServiceTittle = null;
            target.mBtFreeServiceActive = null;
            target.mRlOrderNeedActive = null;
            target.mOrderActiveFail = null;
            target.mRlLoadFail = null;

            // Each anonymous listener captures target, so a listener left attached would keep the
            // activity reachable through its view; that is why listeners are removed before the
            // references are dropped.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            subscribeView.setOnClickListener(null);
            subscribeView = null;
            needUpgradeView.setOnClickListener(null);
            needUpgradeView = null;
            manageCameraView.setOnClickListener(null);
            manageCameraView = null;
            freeServiceActiveView.setOnClickListener(null);
            freeServiceActiveView = null;
            loadFailView.setOnClickListener(null);
            loadFailView = null;
            getHelpView.setOnClickListener(null);
            getHelpView = null;

            // Cleared last, which arms the check at the top of this method for any later call.
            activity = null;
        }
    }
}
