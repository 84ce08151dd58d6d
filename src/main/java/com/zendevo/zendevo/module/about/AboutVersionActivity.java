/*
 * Shows an about screen with a fixed version label, a red dot for an available update and a debug
 * row that turns on logging after rapid taps. create sets the layout, binds views through Butter
 * Knife, then initControl fills them. If no latest build version is cached yet, an update-info
 * request goes out first and the dot is set only when it succeeds. Clicks from the back button,
 * the update row and the debug row all reach onClick, which dispatches on the view id.
 */
package com.zendevo.zendevo.module.about;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.AppUpdateInfoRequest;
import com.zendevo.zendevo.util.AppStoreUtils;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * 关于页面
 *
 */
public class AboutVersionActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ly_version_check_updates)
    View ly_version_check_updates;
    @BindView(R.id.img_updates_reddot)
    ImageView img_updates_reddot;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;

    @BindView(R.id.ll_click_to_debug)
    View ll_click_to_debug;

    /**
     * Uptime stamps of the last six debug-row taps, oldest at index 0; slots stay zero until six
     * taps have been recorded.
     */
    long clickTimes[]=new long[6];

    @Override
    public void create() {
        setContentView(R.layout.activity_about_version);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl(){
        ll_click_to_debug.setVisibility(View.GONE);
        navigate_title.setText(R.string.about_about);
        tv_version.setText("V1.0.0");
        // With an empty cached build version, the dot waits for the update-info request; otherwise
        // CameraUtils.hasNewVersion decides at once.
        if(TextUtils.isEmpty(AppGlobals.latestVersionInfo.get_buildVersion())){
            checkUpdateRedDot();
        }else{
            img_updates_reddot.setVisibility(CameraUtils.hasNewVersion()?View.VISIBLE:View.GONE);
        }

    }

    @Override
    public void destroy() {

    }

    /**
     * Butter Knife calls this through the binder for the three listed ids; any other id falls
     * through the switch with no effect.
     */
    @OnClick({R.id.btn_navigate_left,R.id.ly_version_check_updates,R.id.ll_click_to_debug})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_version_check_updates:
                // The update row opens the app market rather than checking in place, so the dot is
                // the only update state shown here.
                AppStoreUtils.openAppMarket(this);
                break;
            case R.id.ll_click_to_debug:
                handleDebugTap();
                break;
        }
    }

    private void handleDebugTap() {
        AppPrefs prefs=new AppPrefs(ZendevoApplication.getInstance());
        // Once debug is enabled, further taps only show a toast and record nothing.
        if(prefs.isClickDebugEnable()){
            Toast.makeText(this, "再来就过分了！！！", Toast.LENGTH_LONG).show();
            return;
        }
        // Shifts the window left by one, dropping the oldest stamp, then stores the new tap in the
        // last slot.
        System.arraycopy(clickTimes,1,clickTimes,0,clickTimes.length-1);
        clickTimes[clickTimes.length-1]= SystemClock.uptimeMillis();
        // Six taps within 4000 ms enable debug: taps at 10000, 10500, …, 12500 leave clickTimes[0]
        // at 10000, which is at least 12500 − 4000 = 8500.
        if(clickTimes[0]>=SystemClock.uptimeMillis()-4000){
            // Emptying the window means six fresh taps would be needed to trigger again.
            clickTimes=new long[6];
            new AppPrefs(ZendevoApplication.getInstance()).setClickDebugEnable(true);
            // Starts the logger now rather than at the next app start.
            if (!TextUtils.isEmpty(AppGlobals.storageRoot)) {
                AppLogger.init(this);
            }
            Toast.makeText(this, "哎哟，不错嘛！竟然被你发现了！！！", Toast.LENGTH_LONG).show();
        }
    }

    private void checkUpdateRedDot(){
        // The success callback ignores the result object and rereads CameraUtils.hasNewVersion; a
        // failure leaves the dot as the layout set it.
        AppUpdateInfoRequest request = new AppUpdateInfoRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                img_updates_reddot.setVisibility(CameraUtils.hasNewVersion()? View.VISIBLE:View.GONE);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String desc) {

            }
        }, request).build());
    }

}
