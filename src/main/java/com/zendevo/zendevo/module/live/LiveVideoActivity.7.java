package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.setting.model.FirmwareUpgradeInfo;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.FrameData;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view screen. It receives presenter callbacks through LiveCloudListener and drives the
 * loading state, recording indicators, talk indicator, promotions and upgrade prompts for one
 * camera.
 */
public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    private boolean isSnapping = false;
    /**
     * Set to true by onFrameData and onBitmapReceived and reset by setCloudName. Despite the name,
     * true means a frame or bitmap has arrived, and the delayed tips check relies on this.
     */
    private boolean connectFailed = false;
    private int selectedIndex = 0;
    private String[] dateTitles = null;
    private String recordDateTag = "getRecodeDateLiveVideo";
    private boolean fullScreen = false;
    private boolean activityResumed = false;
    // bind property
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_camerafreame)
    ImageView imgv_cameraframe;
    @BindView(R.id.imgv_device_icon)
    ImageView imgv_conn_fail;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;
    @BindView(R.id.imgbtn_promotionSlide)
    ImageButton mIbPromotionSlide;
    @BindView(R.id.promotion_content)
    ImageView mPromotionContent;
    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;
    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;
    @BindView(R.id.rl_cloud_video)
    View rl_cloud_video;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.imgbtn_newPromotionSlide)
    ImageButton mIbNewPromotionSlide;
    @BindView(R.id.new_promotion_content)
    ImageView mNewPromotionContent;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    // 连接失败计数器
    private int connectFailCount = 0;

    private DropDownPopup flowMonitor;

    private LiveVideoPresenter livePresenter;

    private Handler handler7 = new Handler();

    private Camera camera;
    /**
     * 连接提示
     */
    private List<String> connectingTips;

    private CloudProductInfo promotionProduct;

    private CurrentCloudServcer currentCloudServer;

    private MoreFuncFragment moreFuncFragment;

    private boolean cloudEnabled = false;

    private int retryCount;
    private int currentMode;
    private long lastClickTime = 0;

    AudioRouteReceiver audioReceiver;

    /**
     * onComplete is where showCloudPurchase re-enters itself; onStart and onError only log.
     */
    public interface DownloadCallback {
        void onStart();

        void onError(Exception e);

        void onComplete();
    }

    @Override
    public void showCloudPurchase(CloudProductInfo cloudInfo) {
        if (!activityResumed) {
            return;
        }
        // Caps the downloads and the re-entry from onComplete: after three passes that found no
        // file, later calls return here. retryCount is never reset in this class.
        if (retryCount >= 3) {
            return;
        }

        if (TextUtils.isEmpty(cloudInfo.getIpcMac())) {
            return;
        }
        // The path is the MAC's promotion subdirectory plus "<mac>.jpg". Both display branches
        // decode this same file.
        String imagePath = MediaFileUtil.getPromotionSubDir(cloudInfo.getIpcMac()) + File.separator + cloudInfo.getIpcMac() + ".jpg";
        File file = new File(imagePath);
        //图片还未下载
        if (!file.exists()) {
            mIbPromotionSlide.setVisibility(View.GONE);
            retryCount++;
            // Captured so the callback can pass the same info back into this method when the
            // download completes.
            final CloudProductInfo finalCloudInfo = cloudInfo;

            //优先使用底部图片地址，没有时使用downloadUrl
            String url = finalCloudInfo.getLiveBottomImgUrl();
            if (TextUtils.isEmpty(url)) {
                url = finalCloudInfo.getDownloadUrl();
            }

            livePresenter.downloadImage(url, cloudInfo.getIpcMac(), new DownloadCallback() {
                @Override
                public void onStart() {
                    AppLogger.logDebug("LiveVideoActivity", "开始下载图片");
                }

                @Override
                public void onError(Exception e) {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载失败:" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载成功");
                    showCloudPurchase(finalCloudInfo);
                }
            });
        } else if (!TextUtils.isEmpty(cloudInfo.getLiveBottomImgUrl())) {
            mIbNewPromotionSlide.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(imagePath);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            mNewPromotionContent.setBackground(bd);
            promotionProduct = cloudInfo;
        } else {
            mIbPromotionSlide.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(imagePath);
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            mPromotionContent.setBackground(bd);
            promotionProduct = cloudInfo;
        }
    }

    @Override
    public void showCloudMessage(String cameraMac) {
        // Acts only when resumed and when the MAC matches the camera currently shown.
        if (!activityResumed || camera == null || !camera.getMacAddr().equals(cameraMac)) {
            return;
        }
        Map<String, Serializable> map = new HashMap<String, Serializable>();
        if (CameraUtils.isDoorbellUid(camera.getIpcUid())) {
            // The extra holds the enum ordinal, so reordering EAddCameraType changes the value the
            // next screen receives. The doorbell check comes before spotlight and floodlight.
            map.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
        } else if (CameraUtils.isSpotlightUid(camera.getIpcUid())) {
            map.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
        } else if (CameraUtils.isFloodlightUid(camera.getIpcUid())) {
            map.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
        } else {
            map.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        }

        map.put("live_device_type", EDeviceType.CAMERA.getValue());

        UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, map);
    }

    /**
     * 根据音量刷新对讲指示图标
     *
     * @param sqRate
     */
    @Override
    public void setCloudQuality(int sqRate) {
        if (iv_talk_indicator != null) {
            if (sqRate > 0 && sqRate < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= sqRate && sqRate < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= sqRate && sqRate < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= sqRate && sqRate < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    /**
     * 连接成功后隐藏连接失败的提示
     *
     * @param index
     */
    @Override
    public void setCloudIndex(int index) {
        connectFailCount = 0;

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        // A successful connection while marked as upgrading resets the firmware state to UNKNOW.
        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void setCloudRetry(int retry) {
        // Mirror is selected only when retry is exactly 1.
        ib_mirror.setSelected(retry == 1);
    }

    /**
     * 显示设备名称并进入连接中状态
     *
     * @param name
     */
    @Override
    public void setCloudName(String name) {
        if (navigate_title != null) {
            navigate_title.setText(name);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        connectFailed = false;
        loadThumbnail(camera.getMacAddr(), imgv_cameraframe);
        // If no frame or bitmap has arrived within 3000 ms, the connecting-tips marquee is shown.
        // The marquee only scrolls once connectingTips has been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //当3秒后没有显示视频（缩略图或者视频帧）
                if (!connectFailed && uv_connecting_describe != null) {
                    uv_connecting_describe.setVisibility(View.VISIBLE);
                    if (connectingTips != null) {
                        uv_connecting_describe.startMarquee(connectingTips);
                    }
                }
            }
        }, 3000);

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        refreshMenuState();
    }


    @Override
    public void showProductInfo(ProductAllInfo allinfo) {
        Log.e("dasdsadas", "" + CameraUtils.isDuplexTalkDevice(camera));
        // Duplex-talk setup runs once per activity, because audioReceiver is non-null after the
        // first pass. The mode is set to in-communication before routing: a connected Bluetooth
        // headset gets SCO with the speaker off, a wired headset gets the speaker off, and
        // otherwise the speaker is on.
        if (CameraUtils.isDuplexTalkDevice(camera) && audioReceiver == null) {
            registerHeadsetReceiver();
            AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(
                    Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            int profileConnectionState = BluetoothAdapter.getDefaultAdapter()
                    .getProfileConnectionState(BluetoothProfile.HEADSET);//查看是否已连接到蓝牙设备
            if (BluetoothProfile.STATE_CONNECTED == profileConnectionState) {
                AppLogger.logDebug("", "蓝牙已连接");
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);// 打开SCO
                audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            } else if (audioManager.isWiredHeadsetOn()) {
                AppLogger.logDebug("", "耳机已连接");
                audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            } else {
                AppLogger.logDebug("", "耳机和蓝牙都未连接");
                audioManager.setSpeakerphoneOn(true);// 打开扬声器
            }
        }

        refreshMenuState();

        dateTitles = getDateTitles();
        setCloudTab(selectedIndex);
    }


    @Override
    public void setCloudTimeout(int timeoutType) {
        // Flip and rotation are both selected unless timeoutType is exactly 1.
        ib_flip.setSelected(timeoutType != 1);
        ib_rotation.setSelected(timeoutType != 1);
    }

    @Override
    public void onCloudStop() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            // Resetting the base to now makes the chronometer show zero. On stop this leaves it at
            // zero; on start it counts from zero.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void showCurrentCloud(CurrentCloudServcer currentCloudServer) {
        if (currentCloudServer != null) {
            this.currentCloudServer = currentCloudServer;
            String info;
            // The argument order depends on locale. For Chinese the validity comes first and the
            // service name second; other languages get the reverse order, so the format string has
            // to take them in that order.
            if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
                info = getString(R.string.free_cloud_service_detail_tip, currentCloudServer.getValidity(), currentCloudServer.getServiceName());
            } else {
                info = getString(R.string.free_cloud_service_detail_tip, currentCloudServer.getServiceName(), currentCloudServer.getValidity());
            }
            tv_free_cloud_service.setText(info);
        }
        // These views change even when currentCloudServer is null; only the text update is
        // skipped.
        rl_cloud_video.setVisibility(View.GONE);
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        String value = MediaFileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(value);
        }
    }

    @Override
    public void hideCloudMenu() {
        if (iv_recording_status == null) {
            return;
        }
        // isShown also takes ancestor visibility into account, so a hidden parent makes this
        // branch set the indicator to VISIBLE.
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloudStart() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }

        if (cb_menu_record != null) {
            cb_menu_record.setChecked(true);
        }
        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(true);
        }
    }

    @Override
    public void onCloudResume() {
        if (ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void setCloudPage(int page) {
        // Mirror is selected for every page except 1.
        ib_mirror.setSelected(page != 1);
    }

    @Override
    public void showCloudLoading() {
        isSnapping = false;

        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.GONE);
            // The talk buttons are deselected only when ll_talk_indicator is bound and the camera
            // is a doorbell or duplex-talk device.
            if (CameraUtils.isDoorbell(camera) || CameraUtils.isDuplexTalkDevice(camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }
        }
    }

    @Override
    public void hideCloudLoading() {
        if (ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void showModifyAccount(String cameraMac) {
        if (!activityResumed || camera == null || !camera.getMacAddr().equals(cameraMac)) {
            return;
        }
        UiUtils.startActivity(this, LiveModifyAccountActivity.class, false);
    }

    @Override
    public void onFrameData(FrameData frameData) {
        // Reports the milliseconds since lastClickTime. For example, a click at 1000 and a frame
        // at 3500 report 2500.
        BehaviorLogUploader.reportShowTime(new Date().getTime() - lastClickTime, camera);
        connectFailed = true;
        // Loading and speed views and the live start change only while resumed. The views below
        // are hidden either way.
        if (activityResumed) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }

            if (cloudEnabled) {
                livePresenter.startLive(camera);
            }
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        // Cancels stopStreamTask because a frame has now arrived.
        handler7.removeCallbacks(stopStreamTask);
        //开启流量刷新定时器
        livePresenter.startFlowMonitor();
        livePresenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);

        String camPath = CameraUtils.getThumbnailDir() + CameraUtils.getThumbnailName(camera) + ".jpg";
        // With a frame, this restarts the timeout task and writes no thumbnail. Without one, the
        // presenter saves a snapshot to camPath through the camera's handler number.
        if (frameData != null) {
            restartTimeoutTask();

        } else {
            livePresenter.saveSnapshot(camera.getHandlerNO(), camPath, false);
        }
        //刷新页面上显示的功能模块
        refreshMenuState();
        onVideoShown();
        clearCloud();

        // Each call posts another keepAliveTask onto handler7, and that task keeps re-posting
        // itself.
        handler7.post(keepAliveTask);
    }

    @Override
    public void needShowUpgradeDialog(FirmwareUpgradeInfo upgradeInfo, Camera camera) {
        if (!activityResumed) {
            return;
        }
        AppLogger.logInfo("", "===========needShowUpgradeDia  remind: " + upgradeInfo.remindType);
        int remindType = upgradeInfo.remindType;
        if (remindType != 1) {
            if (remindType == 2) {
                showUpgradeTip(upgradeInfo.upgradeDesc);
            }
        } else {
            int versionIndex = getVersionIndex(upgradeInfo.newVersion);
            // The upgrading check reads the field this.camera, while the fallback passes the
            // camera parameter to the presenter. The two may be different objects.
            if (versionIndex > -1 && !this.camera.getIsFirmwareUpgrading()) {
                showUpgradeDialog(versionIndex, upgradeInfo.upgradeDesc, upgradeInfo.newVersion);
            } else {
                livePresenter.handleNoUpgradeDialog(camera);
            }
        }
    }

    @Override
    public void onBitmapReceived(Bitmap bitmap) {

        BehaviorLogUploader.reportShowTime(new Date().getTime() - lastClickTime, camera);
        connectFailed = true;
        if (activityResumed) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }

            if (cloudEnabled) {
                livePresenter.startLive(camera);
            }
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        handler7.removeCallbacks(stopStreamTask);
        //开启流量刷新定时器
        livePresenter.startFlowMonitor();
        livePresenter.onConnected(camera);
        live_video_frame.setAllowScaleOperate(true);

        String camPath = CameraUtils.getThumbnailDir() + CameraUtils.getThumbnailName(camera) + ".jpg";
        // The received bitmap is written straight to the thumbnail path. A null bitmap falls back
        // to a presenter snapshot.
        if (bitmap != null) {
            AppLogger.logVerbose("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmapAsJpeg(bitmap, camPath);
        } else {
            livePresenter.saveSnapshot(camera.getHandlerNO(), camPath, false);
        }
        //刷新页面上显示的功能模块
        refreshMenuState();
        onVideoShown();
        clearCloud();

        handler7.post(keepAliveTask);
    }

    // 每60秒查询一次设备模式
    Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            livePresenter.queryDeviceMode(camera.getHandlerNO());
            handler7.postDelayed(keepAliveTask, 60 * 1000);
        }
    };

    Runnable delayedUpdateTask = new Runnable() {
        @Override
        public void run() {
            handleDelayedUpdate();
        }
    };

    Runnable delayedCheckTask = new Runnable() {
        @Override
        public void run() {
            handleDelayedCheck();
        }
    };


    @Override
    public void onBackPressed() {
        // If landscape, turn to portrait and return
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }

        // 应用未初始化时打开主界面，否则直接关闭
        if (!AppGlobals.isAppInitialized) {
            UiUtils.startActivity(this, MainActivity.class, true);
        } else {
            finish();
        }
        // This runs after both branches above, so the default back handling follows the
        // MainActivity start or finish().
        super.onBackPressed();
    }

}
