/*
 * Lets the user pick the main video stream type, 1080P, 720P or VGA, for one channel of the base
 * station stored under "global_current_station", with a check icon next to the active choice. The
 * channel index comes from the intent extra "setting_bpi_channel" and selects a BpiInfo from the
 * station's array. A stream type already on that BpiInfo is shown directly; otherwise it is
 * fetched with getMainVideoStreamType. Tapping a row sends setMainVideoStreamType, and on success
 * stores the type on the BpiInfo and closes the screen. The activity registers with
 * EventBusManager in create and unregisters in destroy.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置图像质量
 *
 */
public class ImageQualityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_best_video)
    ImageView mIvBestVideo;
    @BindView(R.id.iv_optimized)
    ImageView mIvOptimized;
    @BindView(R.id.iv_best_battey_life)
    ImageView mIvBestBatteyLife;
    /**
     * Channel index, or -1 when the intent had no extra; at -1 nothing is loaded and
     * applyStreamType returns at once.
     */
    private int bpiChannel;

    /**
     * Device calls go through this interface, and initControl always sets it to an NvrMethodImpl.
     */
    private BaseStationOps streamApi;

    private BaseStation station;
    /**
     * Holds the cached stream type; it is written only after a successful read or write to the
     * device.
     */
    private BpiInfo bpiInfo;

    @Override
    public void create() {
        setContentView(R.layout.activity_image_quality);
        ButterKnife.bind(this);
        initControl();
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void destroy() {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.image_quality));
        // A missing extra gives -1, which skips loading below.
        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) (ZendevoApplication.getInstance().getAttribute("global_current_station", false));
        streamApi = new NvrMethodImpl();
        if (station != null && bpiChannel != -1) {
            // The index is not bounds-checked, so a channel past the end of the array throws
            // ArrayIndexOutOfBoundsException.
            bpiInfo = station.getBpiInfos()[bpiChannel];
            if (bpiInfo == null) return;
            // A null type means no value is cached yet, so it is fetched from the device;
            // otherwise no request is made.
            if (bpiInfo.getStreamType() == null) {
                loadMainVideoStreamType();
            } else {
                updateStreamTypeIcons(bpiInfo.getStreamType());
            }
        }
    }

    @ApiMethod("getMainVideoStreamType")
    private void loadMainVideoStreamType() {
        streamApi.getMainVideoStreamType(station.getSDKHandler(), bpiChannel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                // Guards the cast below and keeps a null result from clearing the icons.
                if (bpiInfo == null || result == null) return;
                JSONObject response = (JSONObject) result;
                try {
                    // 720P is the fallback, so a code other than 0, 1 or 2, such as 3, is shown
                    // and cached as 720P.
                    EStreamType streamType = EStreamType.VIDEO_PARAM_720P;
                    // A missing "streamMode" key throws JSONException, which is caught below and
                    // leaves both the cache and the icons unchanged.
                    int code = response.getInt("streamMode");
                    switch (code) {
                        case 0:
                            streamType = EStreamType.VIDEO_PARAM_1080P;
                            break;
                        case 1:
                            streamType = EStreamType.VIDEO_PARAM_720P;
                            break;
                        case 2:
                            streamType = EStreamType.VIDEO_PARAM_VGA;
                            break;
                    }
                    // The type is cached first, so reopening this screen for the same BpiInfo
                    // needs no device call.
                    bpiInfo.setStreamType(streamType);
                    updateStreamTypeIcons(streamType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                // On failure the icons stay as the layout set them, so none may be marked.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
                }
            }

            // Errors are ignored here, with no message, unlike onFailure.
            @Override
            public void onError(Object result, int errorCode) {

            }
        });
    }

    @ApiMethod("setMainVideoStreamType")
    private void applyStreamType(final EStreamType streamType) {
        // Same preconditions as loading: without a station, a channel and its BpiInfo there is
        // nothing to address.
        if (bpiInfo == null || station == null || bpiChannel == -1) return;
        showProgress();
        // The device receives the type's own value from EStreamType.getValue, not the 0, 1, 2
        // codes that the read path decodes.
        streamApi.setMainVideoStreamType(station.getSDKHandler(), bpiChannel, streamType.getValue(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cache changes only on success, so a failed write keeps the old type.
                if (bpiInfo != null) bpiInfo.setStreamType(streamType);
                hideProgress(0);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                hideProgress(0);
                // The screen stays open after a failure, so the user can tap a row again to retry.
                if (popwindow != null) popwindow.showMessage(ly_include, R.string.set_fail);
            }

            @Override
            public void onError(Object result, int errorCode) {
                hideProgress(0);
                // Handled the same way as onFailure, so both paths hide the progress and show the
                // same message.
                if (popwindow != null) popwindow.showMessage(ly_include, R.string.set_fail);
            }
        });
    }

    private void updateStreamTypeIcons(EStreamType streamType) {
        // These fields are nulled by the binding's unbind, so a callback that arrives after that
        // does nothing.
        if (mIvBestVideo == null || mIvOptimized == null || mIvBestBatteyLife == null) return;
        // For each of the three known types exactly one icon is visible.
        mIvBestVideo.setVisibility(streamType == EStreamType.VIDEO_PARAM_1080P ? View.VISIBLE : View.GONE);
        mIvOptimized.setVisibility(streamType == EStreamType.VIDEO_PARAM_720P ? View.VISIBLE : View.GONE);
        mIvBestBatteyLife.setVisibility(streamType == EStreamType.VIDEO_PARAM_VGA ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_navigate_left, R.id.rl_best_video, R.id.rl_optimized, R.id.rl_best_battery_life})
    @Override
    public void onClick(View v) {
        // Each row maps to one type: best video to 1080P, optimized to 720P and best battery life
        // to VGA.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_best_video:
                applyStreamType(EStreamType.VIDEO_PARAM_1080P);
                break;
            case R.id.rl_optimized:
                applyStreamType(EStreamType.VIDEO_PARAM_720P);
                break;
            case R.id.rl_best_battery_life:
                applyStreamType(EStreamType.VIDEO_PARAM_VGA);
                break;
        }
    }
}
