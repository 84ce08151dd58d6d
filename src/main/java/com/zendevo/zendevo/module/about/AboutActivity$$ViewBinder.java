/*
 * Connects the settings screen's layout to AboutActivity. bind() returns a ViewUnbinder whose
 * constructor finds each required view through the Finder, writes typed references into the
 * activity's package-visible fields, and attaches click listeners that all forward to the
 * activity's single onClick(View). The unbinder keeps its own reference to every view that got a
 * listener, so unbind() can detach those listeners later. The activity's bound fields hold views
 * only between construction and unbind(). unbind() nulls them and can run only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Holds no state of its own. Everything needed to undo the binding lives in the ViewUnbinder that
 * bind() returns.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder paramViewFinder, T paramT, Object paramObject) {
        // The Object argument is the view source, passed unchanged to every Finder lookup. The
        // returned Unbinder is the only handle that can later release the bindings.
        return new ViewUnbinder<>(paramT, paramViewFinder, paramObject);
    }

    /**
     * Keeps the bound activity plus one reference for each of the sixteen views that receive a
     * click listener. Views bound without a listener are stored only on the activity.
     */
    protected static class ViewUnbinder<T extends AboutActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind() finishes. unbind() treats null here as proof
         * that it already ran.
         */
        protected T target;

        /**
         * Some of these views, such as the logout, rate-app and theme rows, have no matching
         * activity field. So these references are the only way unbind() can reach them to remove
         * their listeners.
         */
        private View appThemeView;

        private View rateAppView;

        private View gestureSwitchView;

        private View fingerprintSwitchView;

        private View wifiToggleView;

        private View listSetView;

        private View aboutView;

        private View pushPromotionView;

        private View mailSubsView;

        private View pushMessageView;

        private View zendevoAccountView;

        private View logoutView;

        private View navigateLeftView;

        private View gestureSettingView;

        private View newFunctionView;

        private View disturbTimeView;

        /**
         * Every lookup is a ButterKnife "required" lookup, which throws when the id is absent and
         * uses the quoted description in its message. A layout missing any of these ids therefore
         * fails here at bind time, not later as a null dereference inside the activity.
         */
        protected ViewUnbinder(final T paramT, Finder paramViewFinder, Object paramObject) {
            // Stored before any lookup so the unbinder always refers to the activity it populated.
            this.target = paramT;
            // findRequiredViewAsType finds the view and checks its type in one call, so a
            // mismatched layout element fails here with the field name in the message.
            paramT.navigate_title = (TextView) paramViewFinder.findRequiredViewAsType(paramObject, R.id.navigate_title, "field 'navigate_title'",
                    TextView.class);
            paramT.btn_navigate_right = paramViewFinder.findRequiredView(paramObject, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            // Views that are both a field and a click target are first fetched untyped, with a
            // description naming both the field and the method.
            View localView1 = paramViewFinder.findRequiredView(paramObject, R.id.tb_wifi_connect, "field 'wifiToogleBtn' and method 'onClick'");
            // castView's return value is discarded. It only serves as the type check, and the next
            // line performs the actual cast.
            paramViewFinder.castView(localView1, R.id.tb_wifi_connect, "field 'wifiToogleBtn'");
            paramT.wifiToogleBtn = (ToggleButton) localView1;
            this.wifiToggleView = localView1;
            // DebouncingOnClickListener ignores further clicks until the re-enable it posts has
            // run, so a quick double tap reaches onClick once. Every listener passes the tapped
            // view, and the activity switches on its id.
            localView1.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            // These two rows are only shown or hidden by the activity, so they are bound without a
            // listener.
            paramT.rl_sign_fingerprint_switch = (RelativeLayout) paramViewFinder.findRequiredViewAsType(paramObject, R.id.rl_sign_fingerprint_switch, "field 'rl_sign_fingerprint_switch'", RelativeLayout.class);
            paramT.rl_sign_gesture_switch = (RelativeLayout) paramViewFinder.findRequiredViewAsType(paramObject, R.id.rl_sign_gesture_switch, "field 'rl_sign_gesture_switch'", RelativeLayout.class);
            // The gesture-setting row and the following toggles repeat the find, check, cast,
            // store and listen sequence used for the Wi-Fi toggle.
            View localView2 = paramViewFinder.findRequiredView(paramObject, R.id.rl_gesture_setting, "field 'rl_gesture_setting' and method 'onClick'");
            paramViewFinder.castView(localView2, R.id.rl_gesture_setting, "field 'rl_gesture_setting'");
            paramT.rl_gesture_setting = (RelativeLayout) localView2;
            this.gestureSettingView = localView2;
            localView2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView3 = paramViewFinder.findRequiredView(paramObject, R.id.tb_gesture_switch, "field 'tb_gesture_switch' and method 'onClick'");
            paramViewFinder.castView(localView3, R.id.tb_gesture_switch, "field 'tb_gesture_switch'");
            paramT.tb_gesture_switch = (ToggleButton) localView3;
            this.gestureSwitchView = localView3;
            localView3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView4 = paramViewFinder.findRequiredView(paramObject, R.id.tb_fingerprint_switch, "field 'tb_fingerprint_switch' and method 'onClick'");
            paramViewFinder.castView(localView4, R.id.tb_fingerprint_switch, "field 'tb_fingerprint_switch'");
            paramT.tb_fingerprint_switch = (ToggleButton) localView4;
            this.fingerprintSwitchView = localView4;
            localView4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            // The mail-subscription row itself gets no listener; only its toggle on the next line
            // does.
            paramT.mRl_mail_subs = (RelativeLayout) paramViewFinder.findRequiredViewAsType(paramObject, R.id.rl_mail_subs, "field 'mRl_mail_subs'", RelativeLayout.class);
            View localView5 = paramViewFinder.findRequiredView(paramObject, R.id.tb_mail_subs, "field 'mTb_mail_subs' and method 'onClick'");
            paramViewFinder.castView(localView5, R.id.tb_mail_subs, "field 'mTb_mail_subs'");
            paramT.mTb_mail_subs = (ToggleButton) localView5;
            this.mailSubsView = localView5;
            localView5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            // The do-not-disturb status text is written by the activity from request results but
            // is not clickable.
            paramT.mDisturbStatus = (TextView) paramViewFinder.findRequiredViewAsType(paramObject, R.id.tv_setting_diturb_status, "field 'mDisturbStatus'", TextView.class);
            paramT.rl_push_promotion = (RelativeLayout) paramViewFinder.findRequiredViewAsType(paramObject, R.id.rl_push_promotion, "field 'rl_push_promotion'", RelativeLayout.class);
            View localView6 = paramViewFinder.findRequiredView(paramObject, R.id.tb_push_promotion, "field 'tb_push_promotion' and method 'onClick'");
            paramViewFinder.castView(localView6, R.id.tb_push_promotion, "field 'tb_push_promotion'");
            paramT.tb_push_promotion = (ToggleButton) localView6;
            this.pushPromotionView = localView6;
            localView6.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            // rl_disturb_time and rl_about are declared as plain View on the activity, so no
            // castView check is needed before assigning them.
            View localView7 = paramViewFinder.findRequiredView(paramObject, R.id.rl_disturb_time, "field 'rl_disturb_time' and method 'onClick'");
            paramT.rl_disturb_time = localView7;
            this.disturbTimeView = localView7;
            localView7.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            // rl_new_funtion gets no listener. The separate new_funtion id bound further down
            // carries the click.
            paramT.rl_new_funtion = paramViewFinder.findRequiredView(paramObject, R.id.rl_new_funtion, "field 'rl_new_funtion'");
            View localView8 = paramViewFinder.findRequiredView(paramObject, R.id.rl_about, "field 'rl_about' and method 'onClick'");
            paramT.rl_about = localView8;
            this.aboutView = localView8;
            localView8.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            paramT.img_updates_reddot = (ImageView) paramViewFinder.findRequiredViewAsType(paramObject, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
            // From here on the views exist only for their click handler. The description names
            // just the method, and nothing is written to the activity.
            View localView9 = paramViewFinder.findRequiredView(paramObject, R.id.btn_logout, "method 'onClick'");
            this.logoutView = localView9;
            localView9.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView10 = paramViewFinder.findRequiredView(paramObject, R.id.rl_push_message, "method 'onClick'");
            this.pushMessageView = localView10;
            localView10.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView11 = paramViewFinder.findRequiredView(paramObject, R.id.rl_rate_app, "method 'onClick'");
            this.rateAppView = localView11;
            localView11.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView12 = paramViewFinder.findRequiredView(paramObject, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = localView12;
            localView12.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView13 = paramViewFinder.findRequiredView(paramObject, R.id.rl_list_set, "method 'onClick'");
            this.listSetView = localView13;
            localView13.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView14 = paramViewFinder.findRequiredView(paramObject, R.id.rl_zendevo_account, "method 'onClick'");
            this.zendevoAccountView = localView14;
            localView14.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView15 = paramViewFinder.findRequiredView(paramObject, R.id.new_funtion, "method 'onClick'");
            this.newFunctionView = localView15;
            localView15.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
            View localView16 = paramViewFinder.findRequiredView(paramObject, R.id.rl_app_theme, "method 'onClick'");
            this.appThemeView = localView16;
            localView16.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View paramAnonymousView) {
                    paramT.onClick(paramAnonymousView);
                }
            });
        }

        @Override
        public void unbind() {
            // The cast is a no-op on the declared type. A null target means unbind() already ran,
            // so a second call throws instead of dereferencing the cleared view references below.
            AboutActivity localAboutActivity = (AboutActivity) this.target;
            if (localAboutActivity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // All seventeen activity fields assigned in the constructor are nulled here, so
            // activity code touching them after unbinding sees null.
            localAboutActivity.navigate_title = null;
            localAboutActivity.btn_navigate_right = null;
            localAboutActivity.wifiToogleBtn = null;
            localAboutActivity.rl_sign_fingerprint_switch = null;
            localAboutActivity.rl_sign_gesture_switch = null;
            localAboutActivity.rl_gesture_setting = null;
            localAboutActivity.tb_gesture_switch = null;
            localAboutActivity.tb_fingerprint_switch = null;
            localAboutActivity.mRl_mail_subs = null;
            localAboutActivity.mTb_mail_subs = null;
            localAboutActivity.mDisturbStatus = null;
            localAboutActivity.rl_push_promotion = null;
            localAboutActivity.tb_push_promotion = null;
            localAboutActivity.rl_disturb_time = null;
            localAboutActivity.rl_new_funtion = null;
            localAboutActivity.rl_about = null;
            localAboutActivity.img_updates_reddot = null;
            // Each listener is removed before its reference is dropped. The anonymous listeners
            // capture the activity, so leaving them on the views would keep the activity reachable
            // from the view tree.
            this.wifiToggleView.setOnClickListener(null);
            this.wifiToggleView = null;
            this.gestureSettingView.setOnClickListener(null);
            this.gestureSettingView = null;
            this.gestureSwitchView.setOnClickListener(null);
            this.gestureSwitchView = null;
            this.fingerprintSwitchView.setOnClickListener(null);
            this.fingerprintSwitchView = null;
            this.mailSubsView.setOnClickListener(null);
            this.mailSubsView = null;
            this.pushPromotionView.setOnClickListener(null);
            this.pushPromotionView = null;
            this.disturbTimeView.setOnClickListener(null);
            this.disturbTimeView = null;
            this.aboutView.setOnClickListener(null);
            this.aboutView = null;
            this.logoutView.setOnClickListener(null);
            this.logoutView = null;
            this.pushMessageView.setOnClickListener(null);
            this.pushMessageView = null;
            this.rateAppView.setOnClickListener(null);
            this.rateAppView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.listSetView.setOnClickListener(null);
            this.listSetView = null;
            this.zendevoAccountView.setOnClickListener(null);
            this.zendevoAccountView = null;
            this.newFunctionView.setOnClickListener(null);
            this.newFunctionView = null;
            this.appThemeView.setOnClickListener(null);
            this.appThemeView = null;
            // Cleared last so the check at the top of unbind() rejects any later call.
            this.target = null;
        }
    }
}
