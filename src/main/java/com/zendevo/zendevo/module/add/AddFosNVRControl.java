/*
 * Drives the add-NVR progress screen. It reads the NVR stored by an earlier step from application
 * attributes, then starts an AddNvrPresenter session and login. As an AddProgressListener it shows
 * progress, success or a failure panel. A credential problem opens the NVR or camera account
 * screen, whose result comes back through onActivityResult and restarts the add. A login result
 * opens the login screen, and success returns to MainActivity after two seconds. ready blocks the
 * back key while an add is running, and resumed stops account screens from opening while the
 * activity is stopped.
 */
package com.zendevo.zendevo.module.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.connect.AddNvrPresenter;
import com.zendevo.zendevo.module.add.view.AddProgressListener;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.crypto.IvyCryptoJni;

public class AddFosNVRControl extends BaseActivity2 implements AddProgressListener, View.OnClickListener {

    /**
     * Created in initData with this activity; startAddNvr depends on it, so it must not run before
     * initData.
     */
    private AddNvrPresenter presenter;
    /**
     * Null if nothing was stored under the shared key; startAddNvr then does nothing and ready
     * stays true.
     */
    private NVR nvr;
    private boolean ready = true; // 为true时才允许按返回键退出
    /**
     * Set in onResume and cleared in onStop, so it stays true while the activity is only paused.
     */
    private boolean resumed = false;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.pb_add_nvr)
    ProgressBar mPbAddNVR;
    @BindView(R.id.tv_login_tip_nvr)
    TextView mTvLoginTipNVR;
    @BindView(R.id.tv_add_nvr_progress)
    TextView mTvAddNVRProgress;
    @BindView(R.id.iv_add_nvr)
    ImageView mIvAddNVR;
    @BindView(R.id.tv_add_nvr_success)
    TextView mTvAddNVRSuccess;
    @BindView(R.id.tv_add_nvr_tip)
    TextView mTvAddNVRTip;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.rl_ad_nvr_first)
    RelativeLayout mRlAdNVRFirst;
    @BindView(R.id.rl_add_nvr_fail)
    RelativeLayout mRlAddNVRFail;
    @BindView(R.id.tv_add_nvr_failed_des)
    TextView mTvAddNVRFailedDes;

    /**
     * 开始添加NVR
     */
    private void startAddNvr() {
        if (nvr == null) return;
        // Blocks the back key until onComplete or onAddResult sets ready again.
        ready = false;
        // initSession receives the current nvr object, so after a credential change it is called
        // again with the updated values.
        presenter.initSession(nvr);
        presenter.loginNvr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        /* 在添加NVR的界面按返回键 */
        if (keyCode == KeyEvent.KEYCODE_BACK && !ready) {
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    private void initData() {
        mNavigateTitle.setText(getString(R.string.tittle_add_device));
        // The NVR comes from the application-wide attribute store; the same key is written back
        // before an account screen opens.
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("add_nvr_type_method_info", false);
        presenter = new AddNvrPresenter(this);
        /* 添加NVR开始，判断网络 */
        if (CameraUtils.isNetworkAvailable(this)) {
            startAddNvr();
        } else {
            // With no network the add never starts; this string id goes to onAddResult's default
            // branch and is shown on the failure panel.
            onAddResult(R.string.add_camera_no_net_tip);
        }
    }

    private void openNvrAccountModify() {
        if (resumed) {
            // Stored again under the same key so the account screen can read it.
            ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
            Intent intent = new Intent(this, AddNVRModifyAccountActivity.class);
            intent.putExtra("device_type", EDeviceType.NVR.getValue());
            // Request code 1001 is matched in onActivityResult, which restarts the add on
            // RESULT_OK.
            startActivityForResult(intent, 1001);
        }
    }

    public void openCameraAccountModify() {
        if (resumed) {
            ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            intent.putExtra("device_type", 4);
            // Request code 2001 tells onActivityResult to read a new user name and password from
            // the result.
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void initView() {
        // The layout must be set and bound before initData, which writes the title and may call
        // onAddResult on bound views.
        setContentView(R.layout.add_nvr_control);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        // Keeps the display on while the add runs.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
    }

    @Override
    protected void releaseResources() {
        // Pairs with the add to foregroundActivities in initView.
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void onProgressChanged(int progress, int detailTip) {
        // Each update brings back the progress panel and hides the failure panel, so an add
        // restarted after a failure shows progress again.
        if (mRlAdNVRFirst != null) {
            mRlAdNVRFirst.setVisibility(View.VISIBLE);
        }
        if (mRlAdNVRFirst != null) {
            mRlAddNVRFail.setVisibility(View.GONE);
        }
        if (mPbAddNVR != null) {
            // For example, progress 45 sets the bar to 45 and the label to "45%"; detailTip is a
            // string resource id.
            mPbAddNVR.setProgress(progress);
        }
        if (mTvLoginTipNVR != null) {
            mTvLoginTipNVR.setText(detailTip);
        }
        if (mTvAddNVRProgress != null) {
            mTvAddNVRProgress.setText(progress + "%");
        }
    }

    @Override
    public void onComplete() {
        ready = true;
        mTvAddNVRTip.setVisibility(View.INVISIBLE);
        mTvAddNVRSuccess.setVisibility(View.VISIBLE);
        mRlProgress.setVisibility(View.GONE);

        // After 2000 ms the existing MainActivity is brought to the front instead of a new one
        // being created, the add flow is exited, and this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddFosNVRControl.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CameraUtils.exitAddFlow();
                finish();
            }
        }, 2000);
    }

    @Override
    public void onAddResult(int code) {
        ready = true;
        // Codes 0, 1 and 2 are status codes. Any other value is taken as a string resource id and
        // shown on the failure panel.
        switch (code) {
            case 1: // 需要修改NVR的账号
                openNvrAccountModify();
                break;
            case 2: // 需要重新登录
                UiUtils.startActivity(this, LoginActivity.class, true);
                break;
            // Needs a non-null nvr. Both branches below break, so this case never falls into
            // default.
            case 0:
                // 判断是否是正常的摄像机uid 和密码是否和uid匹配
                if (!nvr.getPassword().equals("") && (TextUtils.isEmpty(nvr.getUid()) || !nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") || !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid())))) {
                    mRlAdNVRFirst.setVisibility(View.GONE);
                    mRlAddNVRFail.setVisibility(View.VISIBLE);
                    mTvAddNVRFailedDes.setText(R.string.s_err_userorpwd);
                    // The error stays visible for one second, then the camera account screen opens
                    // only if the activity is still resumed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AddFosNVRControl.this.resumed) {
                                openCameraAccountModify();
                            }
                        }
                    }, 1000);
                    break;
                } else {
                    // Otherwise the camera account screen opens at once.
                    if (resumed) {
                        openCameraAccountModify();
                    }
                    break;
                }
            default:
                mRlAdNVRFirst.setVisibility(View.GONE);
                mRlAddNVRFail.setVisibility(View.VISIBLE);
                mTvAddNVRFailedDes.setText(getString(code));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK looks at requestCode. 1001 retries with the NVR unchanged, while 2001
        // first applies the new credentials.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    startAddNvr();
                    break;
                case 2001:
                    // 设置了NVR的用户名密码
                    String[] info = data.getStringArrayExtra("add_device_new_usrpwd");
                    // info[0] is the user name and info[1] the password; if the array or nvr is
                    // null, no restart happens.
                    if (nvr != null && info != null) {
                        // The handle was made with the old password; a new one takes the new.
                        nvr.release();
                        nvr.setUserName(info[0]);
                        nvr.setPassword(info[1]);
                        startAddNvr();
                    }
                    break;
                default:
                    break;
            }
        } else if (-1001 == resultCode) {
            // 忽略
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // A cancelled account screen ends this one too, reporting RESULT_OK to the caller; any
            // other unknown code finishes without setting a result.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and try again both just finish; neither calls startAddNvr.
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.btn_add_nvr_try_again:
                finish();
                break;

            case R.id.btn_add_nvr_cancel:
                // Cancel calls takeAttribute on the shared NVR key, then returns to the existing
                // MainActivity and leaves the add flow, the same way onComplete does.
                ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
                Intent intent = new Intent(AddFosNVRControl.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                CameraUtils.exitAddFlow();
                finish();
                break;
            default:
                break;
        }
    }
}
