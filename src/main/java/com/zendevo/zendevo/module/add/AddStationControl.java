/*
 * Runs the add-base-station flow. initView binds the layout, builds or fetches a BaseStation
 * according to the intent's addStationType, and, if a network is up, has AddStationPresenter start
 * a login. The CameraAddListener callbacks then drive the screen. onProgressChanged moves the
 * progress bar, and onAddResult opens an account screen or shows the failure panel. onComplete
 * runs follow-up presenter steps, and onCancel shows the success state and then returns to
 * MainActivity. Account screens come back through onActivityResult, which retries with the new
 * credentials. canGoBack blocks the back key during an attempt, and resumed keeps account screens
 * from opening while the activity is stopped.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.event.BaseStationEventManager;
import com.zendevo.zendevo.module.add.connect.AddStationPresenter;
import com.zendevo.zendevo.module.add.view.CameraAddListener;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class AddStationControl extends BaseActivity2 implements CameraAddListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    /**
     * Created in initStationData, so it is null until initView has run; addStation and onComplete
     * both dereference it.
     */
    private AddStationPresenter presenter;

    /** 添加中 */
    @BindView(R.id.tv_add_station_tip)
    TextView mTvAddStationTip;
    @BindView(R.id.tv_add_station_success)
    TextView mTvAddStationSuccess;
    @BindView(R.id.iv_add_station)
    ImageView mIvAddStation;
    @BindView(R.id.tv_login_tip)
    TextView mTvLoginTip;
    @BindView(R.id.pb_add_station)
    ProgressBar mPbAddStation;
    @BindView(R.id.tv_station_info_title)
    TextView mTvStationInfoTitle;
    @BindView(R.id.rl_ad_station_first)
    RelativeLayout mRlAdStationFirst;

    /** 添加失败 */
    @BindView(R.id.tv_add_station_failed_title)
    TextView mTvAddStationFailedTitle;
    @BindView(R.id.tv_add_station_failed_des)
    TextView mTvAddStationFailedDes;
    @BindView(R.id.btn_add_station_try_again)
    Button mBtnAddStationTryAgain;
    @BindView(R.id.btn_add_station_cancel)
    Button mBtnAddStationCancel;
    @BindView(R.id.rl_add_station_fail)
    RelativeLayout mRlAddStationFail;
    @BindView(R.id.tv_add_station_progress)
    TextView mTvAddStationProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout mRlProgress;
    @BindView(R.id.tv_entip)
    TextView mTvEntip;
    @BindView(R.id.iv_add_station_succ)
    ImageView mIvAddStationSucc;
    // 当前activity是否在前台
    private boolean resumed = false;
    /**
     * Stays null for any addType other than 3 or 8, and addStation then does nothing.
     */
    private BaseStation station;
    /**
     * -1 means no type has been read; addStation refuses to start while it holds this value.
     */
    private int addType = -1;
    /**
     * false only from addStation until the next onAddResult or onCancel; onKeyDown swallows the
     * back key during that window.
     */
    private boolean canGoBack = true;
    // 是否已经输入过密码
    private boolean errorTipShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** 开始添加 */
    private void addStation() {
        // An unknown type leaves station null, so the flow stops here silently instead of reaching
        // the presenter.
        if (this.station == null || this.addType == -1) {
            return;
        }
        // 初始化连接信息
        this.presenter.initSession(this.station, this.addType, System.currentTimeMillis());
        // 设置返回状态
        this.canGoBack = false;
        // 连接设备
        this.presenter.loginStationDevice();
    }

    /** 初始化标题 */
    private void initTitle() {
        mNavigateTitle.setText(getString(R.string.tittle_add_device));
    }

    /** 添加设备 */
    private void initStationData() {
        this.station = null;
        // 获取添加类型
        Intent intent = this.getIntent();
        // Callers must put an int under addStationType, as AddStationWlanSearch does with 8. The
        // boxed value is unboxed by this cast.
        this.addType = (int) intent.getSerializableExtra("addStationType");
        // 生成设备信息
        if (3 == this.addType) {
            String uid = intent.getStringExtra("uid_result");
            this.station = new BaseStation();
            this.station.setUid(uid);
        } else if (8 == this.addType) {
            this.station = AppGlobals.currentBaseStation;
        }
        // 设置默认的用户名和密码
        if (this.station != null) {
            // Each run starts with user admin and an empty password; onActivityResult replaces
            // them when an account screen returns new ones.
            this.station.setUser("admin");
            this.station.setPwd("");
        }
        this.presenter = new AddStationPresenter(this);
        // Without a network, the failure panel is shown at once with the no-network message
        // through the default branch of onAddResult.
        boolean isNetworkConnected = isNetworkConnected();
        if (isNetworkConnected) {
            //有网络 开始添加,进度条
            addStation();
        } else {
            // 没有网络
            onAddResult(R.string.add_camera_no_net_tip);
        }
    }

    /**
     * 当前是否连接到网络
     * @return
     */
    private boolean isNetworkConnected() {
        // Returns true only when there is an active network that reports connected. It returns
        // false in every other case, including when the service is unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 修改基站账号
     */
    private void openModifyStationAccount() {
        // Opens only while resumed, so a request made while the activity is stopped is dropped and
        // no retry follows. Request code 2000 is matched in onActivityResult.
        if (resumed) {
            startActivityForResult(new Intent(this, ModifyStationAccountActivity.class), 2000);
        }
    }

    /**
     * 修改设备账号
     */
    public void openAddCameraModifyAccount() {
        if (resumed) {
            Intent intent = new Intent(this, AddCameraModifyAccount.class);
            // 是否显示过
            intent.putExtra("show_error_tip", errorTipShown);
            intent.putExtra("device_type", station.getType().getValue());
            startActivityForResult(intent, 1000);
            errorTipShown = true;
        }
    }

    /**
     * 显示进度
     *
     * @param progress
     * @param stringId
     */
    @Override
    public void onProgressChanged(int progress, int stringId) {
        // Each view is null-checked, so an update that arrives before the views are bound is
        // ignored rather than throwing.
        if (mPbAddStation != null)
            mPbAddStation.setProgress(progress);
        if (mTvLoginTip != null) {
            mTvLoginTip.setText(stringId);
        }
        if (mTvAddStationProgress != null)
            mTvAddStationProgress.setText(progress + "%");
    }

    /**
     * 添加完成
     */
    @Override
    public void onComplete() {
        // Three presenter steps run in this fixed order: query the station info, bind the station
        // to the cloud, then register its address.
        this.presenter.queryStationInfo();
        this.presenter.bindStationToCloud();
        this.presenter.registerStationAddress();
    }

    /**
     * 步骤改变时产生回调
     *
     * @param action 0-修改设备账号  1-修改基站账号  2-重新登录  其它-失败提示的字符串资源
     */
    @Override
    public void onAddResult(int action) {
        //可以退出
        canGoBack = true;
        // Example: action 0 opens the camera account screen. A string id such as
        // R.string.add_camera_no_net_tip falls to default, and its text is shown in the failure
        // panel.
        switch (action) {
            case 0:
                openAddCameraModifyAccount();
                break;
            case 1:
                openModifyStationAccount();
                break;
            case 2:
                UiUtils.startActivity(this, LoginActivity.class, true);
                break;
            default:
                // Hides the first panel and shows the failure panel in its place.
                mRlAdStationFirst.setVisibility(View.GONE);
                mRlAddStationFail.setVisibility(View.VISIBLE);
                mTvAddStationFailedDes.setText(getString(action));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both account screens reply under add_device_new_usrpwd with a two-element array: the
        // user name first, then the password.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1000 || requestCode == 2000) {
                // 使用新的用户名和密码重新添加
                String[] userPwd = data.getStringArrayExtra("add_device_new_usrpwd");
                if (this.station != null) {
                    this.station.setUser(userPwd[0]);
                    this.station.setPwd(userPwd[1]);
                    addStation();
                }
            }
        } else if (-1001 != resultCode) {
            finish();
        }
    }

    @Override
    public void onCancel() {
        // 可以退出
        this.canGoBack = true;
        // Swaps the add image and the progress for the success image and text, and puts the
        // station uid under the info title.
        mIvAddStationSucc.setVisibility(View.VISIBLE);
        mIvAddStation.setVisibility(View.INVISIBLE);
        mTvAddStationSuccess.setVisibility(View.VISIBLE);
        mTvAddStationTip.setVisibility(View.GONE);
        mTvAddStationTip.setText(getString(R.string.add_station_success));
        mRlProgress.setVisibility(View.GONE);
        mTvStationInfoTitle.setVisibility(View.VISIBLE);
        mTvStationInfoTitle.setText(getString(R.string.station_information_text) + "\n" + station.getUid());
        mTvEntip.setVisibility(View.GONE);

        // After 2000 ms, MainActivity is brought to the front if it is already in the task instead
        // of being started again, and this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示列表
                Intent intent = new Intent(AddStationControl.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.canGoBack) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // resumed is cleared in onStop rather than onPause, so it stays true while the activity is
        // paused but still visible.
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    public void initView() {
        // Order matters. Views are bound before initTitle uses them. initStationData runs last
        // because its no-network path calls onAddResult, which touches bound views.
        setContentView(R.layout.activity_add_station_control);
        ButterKnife.bind(this);
        // Keeps the screen on while this window is shown, so the progress stays visible during a
        // long add.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTitle();
        initStationData();
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        // Try-again and the back arrow both only close the screen; try-again does not call
        // addStation again.
        if (id == R.id.btn_navigate_left || id == R.id.btn_add_station_try_again) {
            //返回
            finish();
        } else if (id == R.id.btn_add_station_cancel) {
            //关闭 离开添加流程
            finish();
            CameraUtils.exitAddFlow();
        }
    }

    @Override
    protected void releaseResources() {
        // Polling stops and the event manager is released only when AppGlobals.baseStationList is
        // empty; otherwise both are left as they are.
        if (AppGlobals.baseStationList.size() == 0) {
            //1.停止轮询
            BaseStationEventManager.getInstance().stopPolling();
            //2.release()+destroy()
            BaseStationEventManager.getInstance().release();
        }
    }
}
