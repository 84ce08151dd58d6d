/*
 * Runs the settings screen. create() inflates the layout and binds views, then fills them from
 * global flags, stored preferences and the account singleton. It also starts background requests
 * for the do-not-disturb setting, the promotion-push flag and, when no build version is cached,
 * update info. A single onClick(View) dispatches every tap by view id: rows start other
 * activities, while toggles write preferences or send a request and roll the toggle back on
 * failure. The unlock switches are rebuilt in create() and on every onResume(). disturbInfo is
 * shared by the load request, the editor's returned result and the intent that launches the
 * editor.
 */
package com.zendevo.zendevo.module.about;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintAuthHelper;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintAuthBase;
import com.zendevo.zendevo.request.AppUpdateInfoRequest;
import com.zendevo.zendevo.request.BanListPopupRequest;
import com.zendevo.zendevo.request.BanlistPopupSwitch;
import com.zendevo.zendevo.request.DisturbTimeRequest;
import com.zendevo.zendevo.request.EdmSubscribeUpdate;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class AboutActivity extends BaseActivity {
    // 标题栏
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.tb_wifi_connect)
    ToggleButton wifiToogleBtn;

    @BindView(R.id.rl_sign_fingerprint_switch)
    RelativeLayout rl_sign_fingerprint_switch;
    @BindView(R.id.rl_sign_gesture_switch)
    RelativeLayout rl_sign_gesture_switch;
    @BindView(R.id.rl_gesture_setting)
    RelativeLayout rl_gesture_setting;
    @BindView(R.id.tb_gesture_switch)
    ToggleButton tb_gesture_switch;
    @BindView(R.id.tb_fingerprint_switch)
    ToggleButton tb_fingerprint_switch;
    /**
     * Rebuilt on each initUnlockSwitches() call. It stays null while the user counts as a new
     * third-party login, and in that case tapping the fingerprint toggle does nothing.
     */
    private FingerprintAuthHelper fingerprintHelper;
    @BindView(R.id.rl_mail_subs)
    RelativeLayout mRl_mail_subs;
    @BindView(R.id.tb_mail_subs)
    ToggleButton mTb_mail_subs;

    @BindView(R.id.tv_setting_diturb_status)
    TextView mDisturbStatus;
    /**
     * Last known do-not-disturb info. It is null until the load request succeeds or the editor
     * returns one; while null, the editor is launched without the extra.
     */
    private UserDisturbTimeInfo disturbInfo;

    @BindView(R.id.rl_push_promotion)
    RelativeLayout rl_push_promotion;
    @BindView(R.id.tb_push_promotion)
    ToggleButton tb_push_promotion;
    @BindView(R.id.rl_disturb_time)
    View rl_disturb_time;
    @BindView(R.id.rl_new_funtion)
    View rl_new_funtion;

    @BindView(R.id.rl_about)
    View rl_about;

    @BindView(R.id.img_updates_reddot)
    ImageView img_updates_reddot;

    // 确认对话框
    private Dialog confirmDialog;
    /**
     * True when the stored unlock user equals the current account name. It drives the fingerprint
     * toggle, and the gesture toggle on devices without fingerprint hardware. It is only
     * recomputed for a non-empty user name, so otherwise it keeps its previous value, false at
     * first.
     */
    private boolean fingerprintBoundToUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // The order matters. ButterKnife.bind needs the inflated layout, and both init calls that
        // follow need the bound fields.
        this.setContentView(R.layout.about);
        ButterKnife.bind(this);

        this.initControl();
        initUnlockSwitches();
        // An empty cached build version is treated as not yet fetched: a request is sent, and the
        // dot is set when it returns. Otherwise the dot is decided at once from the same
        // hasNewVersion() check.
        if (TextUtils.isEmpty(AppGlobals.latestVersionInfo.get_buildVersion())) {
            checkUpdateRedDot();
        } else {
            img_updates_reddot.setVisibility(CameraUtils.hasNewVersion() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void destroy() {
        // The confirm dialog is only created when the fingerprint notice is first shown, hence the
        // null check.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 初始化界面控件
     */
    public void initControl() {
        this.navigate_title.setText(R.string.setting);
        this.btn_navigate_right.setVisibility(View.GONE);
        TextView versionName = (TextView) findViewById(R.id.tv_currversion);
        versionName.setText("V" + "1.0.0");
        // The Wi-Fi toggle mirrors AppGlobals.isWifiOnly. The click handler writes both that
        // global and AppPrefs, so the two stay in step.
        wifiToogleBtn.setChecked(AppGlobals.isWifiOnly);

        // With account features on, the mail row is hidden, yet its toggle is still synced from
        // the account and the do-not-disturb row is shown. With them off, only the do-not-disturb
        // row is hidden.
        if (CameraUtils.isAccountFeaturesEnabled()) {
            // 去掉邮件订阅的按钮
            mRl_mail_subs.setVisibility(View.GONE);
            mTb_mail_subs.setChecked(Account.getInstance().isSubscribeEdm());
            rl_disturb_time.setVisibility(View.VISIBLE);
        } else {
            rl_disturb_time.setVisibility(View.GONE);
        }
        // Requested in both branches, so the status text is filled even while its row is hidden.
        loadDisturbTime();

        rl_push_promotion.setVisibility(CameraUtils.isAccountFeaturesEnabled() ? View.VISIBLE : View.GONE);
        // loadPushPromotion returns early when account features are off, matching the row being
        // hidden on the line above.
        loadPushPromotion();

        // Because the row was just set GONE, isShown() returns false, so the about row always gets
        // the alternate background.
        rl_new_funtion.setVisibility(View.GONE);
        if (!rl_new_funtion.isShown()) {
            rl_about.setBackgroundResource(R.drawable.shape_mine_item_bg1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so disturbInfo and the status text keep their previous
        // values.
        if (data == null)
            return;
        switch (requestCode) {
            case 1001:// 免打扰时间
                // Request code 1001 comes from the do-not-disturb row in onClick. The returned
                // info replaces disturbInfo, so the next launch passes the edited value back to
                // the editor.
                Object obj = data.getParcelableExtra("extra_disturb_info");
                if (obj != null) {
                    disturbInfo = (UserDisturbTimeInfo) obj;
                    mDisturbStatus.setText(disturbInfo.isOpen ? R.string.s_on : R.string.s_off);
                    mDisturbStatus.setSelected(disturbInfo.isOpen);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Until app initialization has completed, back starts MainActivity instead of the default
        // back handling.
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles every listener the binder attaches. ToggleButtons flip their checked state before
     * the click reaches the listener, so each isChecked() read below already returns the new
     * value.
     */
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.rl_zendevo_account:
                UiUtils.startActivity(this, ModifyAccountInfoActivity.class, false);
                break;
            case R.id.rl_gesture_setting:
                UiUtils.startActivity(this, GestureLockSetActivity.class, false);
                break;
            case R.id.rl_list_set:
                UiUtils.startActivity(this, ListSettingActivity.class, false);
                break;
            case R.id.rl_about:
                UiUtils.startActivity(this, AboutVersionActivity.class, false);
                break;
            case R.id.rl_rate_app:
                openAppStore();
                break;
            case R.id.tb_wifi_connect:
                new AppPrefs(this).setWifiOnly(wifiToogleBtn.isChecked());
                AppGlobals.isWifiOnly = wifiToogleBtn.isChecked();
                break;
            case R.id.tb_gesture_switch:
                // Switching on only opens the gesture setup screen and stores nothing here. On
                // return, onResume re-reads the stored unlock user, which on devices without
                // fingerprint hardware resets the toggle if setup did not save this user.
                if (tb_gesture_switch.isChecked()) {
                    UiUtils.startActivity(this, GestureLockSetActivity.class, false);
                } else {
                    // Switching off clears the stored unlock user and the account's unlock flag.
                    new AppPrefs(this).setEnableUnlockUser("");
                    Account.getInstance().setEnableUnlock(false);
                }
                rl_gesture_setting.setVisibility(tb_gesture_switch.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tb_fingerprint_switch:
                // Skipped when the helper was never created, as for new third-party logins.
                if (fingerprintHelper != null) {
                    // With an enrolled fingerprint, checking stores the current user name as the
                    // unlock user and unchecking stores an empty value. Without one, the toggle is
                    // forced back off, a notice is shown and the unlock settings are cleared.
                    if (fingerprintHelper.hasEnrolled()) {
                        new AppPrefs(this)
                                .setEnableUnlockUser(tb_fingerprint_switch.isChecked() ? Account.getInstance().getUserName() : "");
                        Account.getInstance().setEnableUnlock(tb_fingerprint_switch.isChecked());
                    } else {
                        tb_fingerprint_switch.setChecked(false);
                        showFingerprintNotRegisteredDialog();
                        new AppPrefs(this).setEnableUnlockUser("");
                        Account.getInstance().setEnableUnlock(false);
                    }
                }
                break;
            case R.id.new_funtion:
                UiUtils.startActivity(this, NewFeatureIntroductionActivity.class, false);
                break;
            case R.id.rl_app_theme:
                UiUtils.startActivity(this,AppThemeActivity.class,false);
                break;
            case R.id.tb_mail_subs:
                // The toggle is left as tapped; setMailSubscription flips it back if the request
                // fails.
                setMailSubscription(mTb_mail_subs.isChecked(), Account.getInstance().getUserName());
                break;
            case R.id.rl_push_message:
                UiUtils.startActivity(this, GeneralActivity.class, false);
                break;
            case R.id.tb_push_promotion:
                setPushPromotion(tb_push_promotion.isChecked());
                break;
            case R.id.rl_disturb_time:
                Intent intent = new Intent(this, ReportDisturbTimeActivity.class);
                if (disturbInfo != null) {
                    intent.putExtra("extra_disturb_info", disturbInfo);
                }
                // The request code must match the case handled in onActivityResult for the edited
                // info to come back.
                this.startActivityForResult(intent, 1001);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the toggles reflect any change made in the gesture
        // setup screen.
        initUnlockSwitches();
    }

    /* 打开应用商店页面 */
    private void openAppStore() {
        Uri uri = null;
        // Only the country code "CN" selects the first store page. Every other locale, including
        // one with no country, uses the second.
        boolean isCn = getResources().getConfiguration().locale.getCountry().equals("CN");
        if (isCn) {
            uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.espsmart2k.espsmart2k");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.espsmart2k.espsmart2k&hl=en");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store view in a new task rather than on top of this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Optimistic update: the toggle already shows the new value. Success copies it into the
     * account, and failure resets the toggle to !subscribe. The null check on the toggle allows
     * for a reply arriving after the fields were cleared.
     */
    private void setMailSubscription(final boolean subscribe, String userName) {
        EdmSubscribeUpdate request = new EdmSubscribeUpdate(subscribe, userName);
        ResponseListener listener = new ResponseListener() {

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (Account.getInstance() != null) {
                    Account.getInstance().setSubscribeEdm(subscribe);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errnum, String errmsg) {
                if (mTb_mail_subs != null) {
                    mTb_mail_subs.setChecked(!subscribe);
                }
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(listener, request).build());
    }

    /**
     * Skipped entirely for new third-party logins, leaving the switches and fingerprintHelper as
     * they were. Otherwise exactly one of the fingerprint and gesture rows is shown, chosen by
     * fingerprint hardware, and its toggle is set from fingerprintBoundToUser. For example, stored
     * user "alice" and account "alice" gives a checked toggle.
     */
    private void initUnlockSwitches() {
        if (!new AppPrefs(this).isNewThirdPartyLogin()) {
            Account account = Account.getInstance();
            if (!TextUtils.isEmpty(account.getUserName())) {
                // The comparison only runs for a non-empty name, so the empty value written by the
                // switch-off paths never counts as a match.
                fingerprintBoundToUser = new AppPrefs(this).getEnableUnlockUser().equals(account.getUserName());
            }
            fingerprintHelper = new FingerprintAuthHelper(getApplicationContext(), new FingerprintAuthBase.AuthErrorCallback() {
                @Override
                public void onError(Throwable throwable) {

                }
            });
            // With fingerprint hardware the gesture row is hidden; without it the gesture toggle
            // takes the same stored state.
            if (fingerprintHelper.isHardwarePresent()) {
                rl_sign_fingerprint_switch.setVisibility(View.VISIBLE);
                tb_fingerprint_switch.setChecked(fingerprintBoundToUser);
                rl_sign_gesture_switch.setVisibility(View.GONE);
            } else {
                rl_sign_fingerprint_switch.setVisibility(View.GONE);
                tb_gesture_switch.setChecked(fingerprintBoundToUser);
                rl_sign_gesture_switch.setVisibility(View.VISIBLE);
                // The gesture settings row is shown only while the gesture toggle is on.
                if (fingerprintBoundToUser) {
                    rl_gesture_setting.setVisibility(View.VISIBLE);
                } else {
                    rl_gesture_setting.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks whether the red dot for new version updates should be displayed.
     */
    private void checkUpdateRedDot() {
        // The result object is ignored. Visibility comes from CameraUtils.hasNewVersion(), the
        // same check create() uses when a version is already cached, and on failure the dot is
        // left unchanged.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                boolean newVersionAvailable = CameraUtils.hasNewVersion();
                img_updates_reddot.setVisibility(newVersionAvailable ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResponseFailed(Response2 response, int errnum, String errmsg) {

            }
        }, new AppUpdateInfoRequest()).build());
    }

    /**
     * To show the dialog which is finger print has not registered.
     */
    private void showFingerprintNotRegisteredDialog() {
        // Created once and reused. The content view and texts are set afresh on each call.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(this, R.style.myDialog);
        }
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();

        TextView cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) confirmDialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);

        cancel.setVisibility(View.GONE);
        // With no cancel button and no cancel on back, OK is the only user action that dismisses
        // it.
        confirmDialog.setCancelable(false);
        ok.setText(R.string.s_ok);
        title.setText(R.string.fingerprint_not_register);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取推广广告的推送设置
     */
    private void loadPushPromotion() {
        // Returns before any request is sent when account features are off.
        if (!CameraUtils.isAccountFeaturesEnabled()) {
            return;
        }
        BanListPopupRequest request = new BanListPopupRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (result == null) {
                    return;
                }
                if (tb_push_promotion != null) {
                    // The result is read as an int flag. 1 checks the toggle, meaning promotion
                    // pushes are disabled, and any other value unchecks it.
                    int disable_promotion_ad = (int) result;
                    tb_push_promotion.setChecked(disable_promotion_ad == 1 ? true : false);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errnum, String errmsg) {
                // A failed load shows the toggle unchecked.
                tb_push_promotion.setChecked(false);
            }
        }, request).build());
    }

    /**
     * 加载用户设置的免打扰时间
     */
    private void loadDisturbTime() {
        // A null result leaves the status text untouched, and failures are ignored.
        DisturbTimeRequest request = new DisturbTimeRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (result == null) {
                    return;
                }
                if (mDisturbStatus != null) {
                    // Stored so tapping the row hands this info to the editor. The selected state
                    // mirrors isOpen, as in onActivityResult.
                    disturbInfo = (UserDisturbTimeInfo) result;
                    mDisturbStatus.setText(disturbInfo.isOpen ? R.string.s_on : R.string.s_off);
                    mDisturbStatus.setSelected(disturbInfo.isOpen);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errnum, String errmsg) {
            }
        }, request).build());
    }

    /**
     * 同步广告推送设置
     * 
     * @param disablePromotion
     */
    private void setPushPromotion(final boolean disablePromotion) {
        // The argument is the toggle's new checked state: true sends 1 and false sends 0. The
        // progress shown here is hidden in both callbacks.
        showProgress();
        BanlistPopupSwitch request = new BanlistPopupSwitch(disablePromotion ? 1 : 0);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress("");
                Account a = Account.getInstance();
                if (a != null) {
                    // The account keeps the same 1/0 encoding that was sent in the request.
                    a.setDisable_promotion_ad(disablePromotion ? 1 : 0);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errnum, String errmsg) {
                if (mTb_mail_subs != null) {
                    tb_push_promotion.setChecked(!disablePromotion);
                }
                hideProgress("");

            }
        }, request).build());
    }
}
