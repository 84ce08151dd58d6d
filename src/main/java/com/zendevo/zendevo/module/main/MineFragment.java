/*
 * A "mine" page fragment that shows the signed-in account's nickname, user name and region,
 * toggles rows and red-dot badges from cached globals and network replies, and sends each row's
 * click to the matching screen or web page. Views are bound in onCreateView and unbound in
 * onDestroy; onActivityCreated fills the account views and starts an account-info request, while
 * onResume refreshes the nickname, message badge and cloud section each time the page returns.
 * Network callbacks check their views for null before touching them, since a reply may land after
 * unbind. The logout dialog clears shared global state, releases managers and cancels tagged
 * requests before logging out.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.GetAccountInfoRequest;
import com.zendevo.zendevo.request.GetSupportSmartAiRequest;
import com.zendevo.zendevo.request.AppUpdateInfoRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.core.download.DeviceSessionManager;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.about.DeveloperDebugActivity;
import com.zendevo.zendevo.module.about.SmartControlActivityActivity;
import com.zendevo.zendevo.module.family.MyFamilyActivity;
import com.zendevo.zendevo.module.message.SystemMessageActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick method serves both the bound click listeners and
 * the interface.
 */
public class MineFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Bound fields are package-visible, not private, because the binder in this package assigns
     * them directly; they are null before binding and after unbind.
     */
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account_region)
    TextView tv_account_region;
    @BindView(R.id.ly_faq)
    LinearLayout ly_faq;
    @BindView(R.id.ly_my_coupon)
    LinearLayout ly_my_coupon;
    @BindView(R.id.ly_support)
    View ly_support;
    @BindView(R.id.ly_message)
    View ly_message;
    @BindView(R.id.ly_my_family)
    View ly_my_family;
    @BindView(R.id.img_message_reddot)
    ImageView img_message_reddot;
    @BindView(R.id.ll_mine_cloud)
    LinearLayout ll_mine_cloud;
    @BindView(R.id.rl_head)
    View rl_head;
    @BindView(R.id.img_setting_reddot)
    ImageView img_setting_reddot;
    @BindView(R.id.ly_develop_debug)
    View ly_develop_debug;
    @BindView(R.id.ly_my_voice_service)
    View ly_my_voice_service;
    @BindView(R.id.img_cloudservice_reddot)
    ImageView img_cloudservice_reddot;
    @BindView(R.id.tv_cloud_service)
    TextView tv_cloud_service;

    /**
     * Set in onCreateView and used in onDestroy; onDestroy assumes onCreateView ran.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after binding, which refreshUserViews needs because several of its view accesses
        // have no null check.
        refreshUserViews();
    }

    /**
     * Sizes the header and shows the cloud row when at least one camera in AppGlobals.cameraList
     * reports getSupportStore() == 1; e.g. cameras reporting 0 and 1 give a 300dp header with the
     * row visible, while an empty list gives 200dp with the row gone.
     */
    private void updateCloudLayout() {

        // Skips the work when the views are unbound.
        if (ll_mine_cloud == null) {
            return;
        }
        boolean isCloudServiceOn = false;
        for (Camera camera : AppGlobals.cameraList) {
            if (camera.getSupportStore() == 1) {
                isCloudServiceOn = true;
                break;
            }
        }

        // The WRAP_CONTENT height is only a placeholder; one of the two branches below always
        // overwrites it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isCloudServiceOn) {
            // dp2px converts to pixels for the current screen density, so the header keeps the
            // same physical size across devices.
            layoutParams.height = CameraUtils.dp2px(getContext(), 300);
        } else {
            layoutParams.height = CameraUtils.dp2px(getContext(), 200);
        }

        rl_head.setLayoutParams(layoutParams);
        ll_mine_cloud.setVisibility(isCloudServiceOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the cloud-row label from Account.isSupportSmartService(); the smart-service badge
     * shows until the AppPrefs flag is set, which happens the first time the cloud row is clicked
     * in smart mode.
     */
    private void refreshCloudService() {
        // Also reached from an async callback, so it bails out when the views are already unbound.
        if (tv_cloud_service == null) {
            return;
        }
        if (Account.getInstance().isSupportSmartService()) {

            tv_cloud_service.setText(getString(R.string.s_smart_recognition_service));
            if (new AppPrefs(getContext()).isSmartServiceReddotTip()) {
                img_cloudservice_reddot.setVisibility(View.GONE);
            } else {
                img_cloudservice_reddot.setVisibility(View.VISIBLE);
            }

        } else {
            tv_cloud_service.setText(getString(R.string.s_cloud_service));
        }
    }

    /**
     * Sends the app-update request and, on success, sets the settings badge from
     * CameraUtils.hasNewVersion() rather than from the reply object; a failure leaves the badge as
     * it was.
     */
    private void refreshSettingRedDot() {
        AppUpdateInfoRequest request = new AppUpdateInfoRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (img_setting_reddot != null) {
                    img_setting_reddot.setVisibility(CameraUtils.hasNewVersion() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
            }
        }, request)
                .build());
    }

    /**
     * The reply is not read here; success just re-runs refreshCloudService, which reads the
     * smart-service flag from Account.
     */
    private void fetchCloudServiceStatus() {
        GetSupportSmartAiRequest request = new GetSupportSmartAiRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                refreshCloudService();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
            }
        }, request)
                .build());
    }

    /**
     * Fills the account views from the cached Account at once, then requests fresh account info
     * and fills nickname, user name and region again when it arrives.
     */
    private void refreshUserViews() {
        // An empty cached user name leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
            tv_account_name.setText(Account.getInstance().getUserName());
        }
        refreshCloudService();
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (tv_nickname != null) {
                    // With no nickname the app name is shown instead.
                    if (Account.getInstance() != null && !TextUtils.isEmpty(
                            Account.getInstance().getNickName())) {
                        tv_nickname.setText(Account.getInstance().getNickName());
                    } else {
                        tv_nickname.setText(getString(R.string.app_name));
                    }
                }

                if (tv_account_name != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
                    tv_account_name.setText(Account.getInstance().getUserName());
                }

                if (tv_account_region != null && Account.getInstance() != null) {
                    // The region text is the country name found by the account's country code,
                    // falling back to the raw code when the map has no entry; e.g. a code missing
                    // from the map is shown as the code itself.
                    Map<String, RegisterCountry> registerCountryMap = CameraUtils.getRegisterCountryMap(getActivity());
                    RegisterCountry registerCountry = registerCountryMap.get(Account.getInstance().getCountryCode());

                    if (registerCountry != null) {
                        tv_account_region.setText(registerCountry.getCountryName());
                    } else {
                        tv_account_region.setText(Account.getInstance().getCountryCode());
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
            }
        }, request)
                .build());

        // Shows the family row only when the account's zone is COM; other zones leave its
        // visibility unchanged here.
        EFosCloudZone zone = Account.getInstance().getZone();
        if (zone != null && EFosCloudZone.COM == Account.getInstance().getZone()) {
            if (ly_my_family != null) {
                ly_my_family.setVisibility(View.VISIBLE);
            }
        }

        // The FAQ and coupon rows are always hidden on this path.
        if (ly_faq != null) {
            ly_faq.setVisibility(View.GONE);
        }

        if (ly_my_coupon != null) {
            ly_my_coupon.setVisibility(View.GONE);
        }

        // Sets the final family-row visibility: visible in the COM zone, gone in every other zone,
        // including a null zone.
        if (ly_my_family != null) {
            ly_my_family.setVisibility(EFosCloudZone.COM == Account.getInstance().getZone() ? View.VISIBLE : View.GONE);
        }
        // No null check here, so this method must run only while the views are bound.
        ly_support.setVisibility(View.VISIBLE);
        ly_message.setVisibility(View.VISIBLE);

        // An empty cached build version means no update info has been fetched yet, so it is
        // requested; otherwise the badge is set from the cached version check.
        if (TextUtils.isEmpty(AppGlobals.latestVersionInfo.get_buildVersion())) {
            refreshSettingRedDot();
        } else {
            img_setting_reddot.setVisibility(CameraUtils.hasNewVersion() ? View.VISIBLE : View.GONE);
        }

        // the result of this check is not used
        if (CameraUtils.isGoogleHomeDisabled() && !AppGlobals.isAlexaEnabled) {
            boolean isGoogleHomeEnabled = AppGlobals.isGoogleHomeEnabled;
        }

        // isShown is false when the view or any ancestor is not visible; the row above a hidden
        // row gets the alternate background, and since the coupon row is hidden above, the message
        // row gets it whenever the voice-service row is not shown.
        if (!ly_my_voice_service.isShown()) {
            ly_my_coupon.setBackgroundResource(R.drawable.shape_mine_item_bg3);
        }
        if (!ly_my_voice_service.isShown() && !ly_my_coupon.isShown()) {
            ly_message.setBackgroundResource(R.drawable.shape_mine_item_bg3);
        }
    }

    /**
     * Dispatches on the clicked view's id; the three account texts share one destination, and ids
     * not listed fall through without action.
     */
    @Override
    @OnClick({R.id.tv_nickname, R.id.tv_account_name, R.id.tv_account_region, R.id.ly_sign_out, R.id.ly_setting,
            R.id.ly_my_coupon, R.id.ly_faq, R.id.ly_camera_roll, R.id.ly_support, R.id.ly_message, R.id.ly_my_family,
            R.id.ly_mall, R.id.ll_mine_cloud, R.id.ly_develop_debug, R.id.ly_my_voice_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nickname:
            case R.id.tv_account_name:
            case R.id.tv_account_region:
                UiUtils.startActivity(getActivity(), ModifyAccountInfoActivity.class, false);
                break;

            case R.id.ly_sign_out:
                showLogoutDialog();
                break;

            // Opens the FAQ page in ThirdWebActivity, with the page address passed in the
            // "redirectUrl" extra.
            case R.id.ly_faq:

                // intent is declared in this case but stays in scope for the whole switch, so the
                // cloud case below assigns it fresh instead of redeclaring it.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", "https://www.vendor.example/appfaq?hideTit=1");
                startActivity(intent);
                break;

            case R.id.ly_camera_roll:
                UiUtils.startActivity(getActivity(), RollActivity.class, false);
                break;
            case R.id.ly_support:
                UiUtils.startActivity(getActivity(), SupportActivity.class, false);
                break;

            case R.id.ly_message:
                UiUtils.startActivity(getActivity(), SystemMessageActivity.class, false);
                break;

            case R.id.ly_my_coupon:
                UiUtils.startActivity(getActivity(), MyCouponActivity.class, false);
                break;

            case R.id.ly_my_family:
                UiUtils.startActivity(getActivity(), MyFamilyActivity.class, false);
                break;

            case R.id.ly_setting:
                UiUtils.startActivity(getActivity(), AboutActivity.class, false);
                break;

            // In smart mode, hides the badge and sets the AppPrefs flag so refreshCloudService
            // keeps it hidden on later refreshes; otherwise it logs an analytics event and marks
            // the web type as 1. Both branches open ThirdWebActivity with the chosen address.
            case R.id.ll_mine_cloud:
                intent = new Intent();
                String redirectUrl;
                if (Account.getInstance().isSupportSmartService()) {
                    img_cloudservice_reddot.setVisibility(View.GONE);
                    new AppPrefs(getContext()).setSmartServiceReddotTip(true);
                    redirectUrl = CameraUtils.getSmartServiceUrl();
                    intent.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
                } else {
                    AnalyticsTracker.getInstance().logEvent("Me_Cloud", null, null);
                    intent.putExtra(IntentKeys.webTypeExtra, 1);
                    redirectUrl = CameraUtils.getCloudServiceUrl();
                }
                intent.setClass(getContext(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", redirectUrl);
                getContext().startActivity(intent);
                break;

            case R.id.ly_mall:
                // redirectUrl is the variable declared in the cloud case above; an empty mall
                // address means the click does nothing.
                redirectUrl = CameraUtils.getMallUrl();
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Map<String, Serializable> serializableMap1 = new HashMap<>();
                    serializableMap1.put("redirectUrl", redirectUrl);
                    UiUtils.startActivityWithExtras(getActivity(), ThirdWebActivity.class, false, serializableMap1);
                }
                break;
            case R.id.ly_develop_debug:
                UiUtils.startActivity(getActivity(), DeveloperDebugActivity.class, false);
                break;
            case R.id.ly_my_voice_service:
                UiUtils.startActivity(getActivity(), SmartControlActivityActivity.class, false);
                break;
        }
    }

    /**
     * Unbinds before calling super; calling it again without a new onCreateView would throw from
     * the unbinder.
     */
    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Shows a yes/no confirmation dialog; only the yes button starts logout, and no dismisses
     * without changing any state.
     */
    private void showLogoutDialog() {
        final Dialog confirmDialog = new Dialog(getActivity(), R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView confirm = confirmDialog.findViewById(R.id.delete_ok);
        TextView tv_title = confirmDialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_yes);
        cancel.setText(R.string.s_no);
        tv_title.setText(R.string.s_logout_message);
        // Logout order: dismiss, stop discovery, flag devices, messages and account to reload,
        // drop the current camera and cached cameras, release the managers, cancel tagged
        // requests, and only then call CameraUtils.logout.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                EllaRaJNI.StopDiscovery();
                IntentKeys.needReloadDevices = true;
                IntentKeys.needReloadMessages = true;
                IntentKeys.needReloadAccount = true;
                AppGlobals.currentCamera = null;
                com.zendevo.zendevo.sdkthread.CameraManager2.clearAll();
                // The isCreated guards mean release runs only on managers that were set up.
                if (EventBusManager.isCreated()) {
                    EventBusManager.getInstance().release();
                }
                if (DeviceSessionManager.isCreated()) {
                    DeviceSessionManager.getInstance().release();
                }
                // Cancels in-flight requests under these tags so none of them completes after the
                // session is cleared.
                RequestManager.getInstance().cancelRequests("getAppVersionEntityTag");
                RequestManager.getInstance().cancelRequests("getUserReadStatusEntityTag");
                RequestManager.getInstance().cancelRequests("checkSupportCrvEntityTag");
                RequestManager.getInstance().cancelRequests("GetBindRelationEntity");
                RequestManager.getInstance().cancelRequests("device_list_get_tag");
                RequestManager.getInstance().cancelRequests(AlarmMessageFragment.pushSubscribeTag);
                CameraUtils.logout(getActivity(), true);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs on every return to the page, so nickname, message badge, debug row and cloud section
     * reflect any changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Same fallback as the account reply: the app name is shown when there is no nickname.
        if (Account.getInstance() != null && !TextUtils.isEmpty(
                Account.getInstance().getNickName())) {
            tv_nickname.setText(Account.getInstance().getNickName());
        } else {
            tv_nickname.setText(getString(R.string.app_name));
        }

        // The message badge shows if any system message is unread; e.g. three messages with only
        // the second unread show it, while a null or empty list hides it.
        if (AppGlobals.systemMessages != null && AppGlobals.systemMessages.size() > 0) {
            boolean alsoUnReadSysMsg = false;
            for (MessageSystem msg : AppGlobals.systemMessages
            ) {
                if (!msg.getRead()) {
                    alsoUnReadSysMsg = true;
                    break;
                }
            }
            img_message_reddot.setVisibility(alsoUnReadSysMsg ? View.VISIBLE : View.GONE);
        } else {
            img_message_reddot.setVisibility(View.GONE);
        }

        new AppPrefs(ZendevoApplication.getInstance()).isClickDebugEnable();
        // The debug row is always hidden here.
        ly_develop_debug.setVisibility(View.GONE);
        // The status request runs asynchronously, while updateCloudLayout uses the camera list
        // that is already cached.
        fetchCloudServiceStatus();
        updateCloudLayout();
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
