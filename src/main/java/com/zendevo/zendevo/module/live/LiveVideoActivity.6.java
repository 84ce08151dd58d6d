package com.zendevo.zendevo.module.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup2;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.tabs.LiveTabSwitcher;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;

public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * 正在连接的提醒
     */
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;

    /**
     * 正在连接
     */
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    /**
     * 连接异常的图片标识
     */
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;

    /**
     * 连接异常的提示信息
     */
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;


    // 渲染控件
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    private DropDownPopup2 progressDialog;

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;

    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;

    @BindView(R.id.ib_flip)
    ImageButton ib_flip;

    // 录像按钮（开启/关闭）
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;

    // 全屏状态右方录像按钮
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;

    // 云视频界面 - 提示已开启人形检测
    @BindView(R.id.tv_active_human_detect_tip)
    MarqueeTextView tv_active_human_detect_tip;


    // 免费的云空间提示界面
    @BindView(R.id.tv_free_cloud_video_tip)
    TextView tv_free_cloud_video_tip;

    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;

    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;

    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;

    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.ly_menu_ptz)
    LinearLayout ly_menu_ptz;

    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;

    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;

    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;

    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;

    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;

    // 顶部导航栏 网络类型
    @BindView(R.id.net_type)
    ImageButton net_type;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.mIbNewPromotionSlide)
    ImageButton mIbNewPromotionSlide;

    @BindView(R.id.mIbPromotionSlide)
    ImageButton mIbPromotionSlide;

    @BindView(R.id.mNewPromotionClose)
    Button mNewPromotionClose;

    @BindView(R.id.mNewPromotionContent)
    ImageView mNewPromotionContent;

    @BindView(R.id.mNewPromotionView)
    View mNewPromotionView;

    @BindView(R.id.mPromotionClose)
    Button mPromotionClose;

    @BindView(R.id.mPromotionContent)
    ImageView mPromotionContent;

    @BindView(R.id.mPromotionView)
    View mPromotionView;

    private boolean connectFailed = false;
    int liveStatus;
    private int selectedIndex = 0;
    private String recordDateTag = "getRecodeDateLiveVideo";
    private boolean freeCloudTipClicked = false;
    private Handler autoHideHandler = new Handler();

    private CloudProductInfo promotionProduct;

    // Fragment切换器
    LiveTabSwitcher fragmentSwitcher;
    // 控制界面
    private PtzOperFragment ptzFragment;
    // 更多界面
    private MoreFuncFragment moreFuncFragment;
    // 灯泡界面
    private LightningOperFragment lightningFragment;

    private int lastState = 2;

    private int retryCount;

    private ActivityHandler connectionHandler;

    private EventPollRunnable cameraService;

    private Camera camera;

    private LiveVideoPresenter livePresenter;

    private CustomDialog customDialog;

    private CustomDialog secondaryDialog;

    private CloudServiceExpiredInfo cloudServiceExpiredInfo;

    private int expiredRule = EExpiredRule.DEFAULT.value();

    private int stateValue;

    private boolean handled = false;

    private Handler migrationHandler = new Handler();

    private boolean activityResumed = false;

    public interface CountdownFinishListener {
        void onFinish();
    }

    public interface DownloadCallback {
        void onStart();

        void onError(Exception e);

        void onComplete();
    }

    /**
     * The ordinals of these constants are saved in preferences, so their order must stay fixed.
     */
    public enum ShowState {
        NONE,
        NOT_SHOW,
        ALREADY_SHOW
    }

    /**
     * 切换设备
     *
     * @param selectedIndex 待切换设备的索引值
     */
    public void selectCamera(int selectedIndex) {
        // An index of -1 means nothing is selected. Any other index must be valid for
        // sharedCameraList, or get() throws.
        if (-1 == selectedIndex) {
            return;
        }
        Camera firstCamera = AppGlobals.sharedCameraList.get(selectedIndex);
        // Selecting the camera that is already current is a no-op. This avoids dropping and
        // re-establishing a working connection.
        if (firstCamera == null || camera == firstCamera) {
            // 设备已切换，则本次不需处理
            return;
        }
        // Per-camera state is reset, and the old connection, keep-alive polling and promotion
        // download are torn down before the camera field is replaced. Each teardown uses the old
        // camera's handle and MAC.
        connectFailCount = 0;
        freeCloudTipClicked = false;
        livePresenter.disconnect(camera);
        handler7.removeCallbacks(keepAliveTask);

        livePresenter.cancelDownload(camera.getMacAddr());

        camera = firstCamera;

        if (ptzFragment != null) {
            ptzFragment.setCamera(LiveVideoActivity.this, camera);
        }

        if (moreFuncFragment != null) {
            moreFuncFragment.setCamera(this, camera);
        }

        if (lightningFragment != null) {
            lightningFragment.setCamera(this, camera);
        }

        if (nc_night_vision != null) {
            nc_night_vision.setNightVisionData(camera);
        }

        // Talk and PTZ controls are put back to a default layout here. Whatever view is right for
        // the new camera is applied after it connects.
        if (ly_menu_talk != null) {
            ly_menu_talk.setVisibility(View.VISIBLE);
            ly_doorbell_menu_talk.setVisibility(View.GONE);

            doorbell_full_screen_talk.setVisibility(View.GONE);
            ib_full_screen_talk.setVisibility(View.VISIBLE);
        }
        if (ly_menu_ptz != null) {
            ly_menu_ptz.setVisibility(View.GONE);
            ib_full_screen_ptz.setVisibility(View.GONE);
        }
        if (ly_menu_lightning != null) {
            ly_menu_lightning.setVisibility(View.GONE);
        }
        ll_free_cloud_service.setVisibility(View.GONE);
        livePresenter.resetCloudState();

        updateHasVideoIcon(camera);

        refreshPromotion(camera);

        livePresenter.checkServiceExpired(camera, CameraUtils.getCurrentUid());

        livePresenter.fetchCurrentCloudService(camera);

        // In wifi-only mode, login is skipped unless the active network is a connected Wi-Fi
        // network. With no active network at all, the wifi-only notice is shown in place of the
        // loading view.
        if (AppGlobals.liveOnWifiOnly) {
            // wifi模式
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            if (activeInfo == null
                    || !(activeInfo.getType() == ConnectivityManager.TYPE_WIFI && activeInfo.isConnected())) {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            } else {
                livePresenter.login(camera);
            }
        } else {
            livePresenter.login(camera);
        }

        // The new camera is published under both keys, so other screens that read either key see
        // the same device.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

        this.selectedIndex = 0;

        // The event poller is pointed at the new camera's session handle. Otherwise it would keep
        // reporting events for the previous device.
        cameraService.setSessionId(camera.getHandlerNO());
        cameraService.setHandler(connectionHandler);
    }

    public void refreshPromotion(Camera camera) {
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            // Both promotion variants are hidden before fetching, so a promotion for the previous
            // camera never stays on screen while the new one loads.
            mIbPromotionSlide.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
            mIbNewPromotionSlide.setVisibility(View.GONE);
            mNewPromotionView.setVisibility(View.GONE);

            livePresenter.fetchPromotion(camera);
        }
    }

    @Override
    public void setCloudStatus(int status) {
        // Status 1 leads to a Wi-Fi signal query whose result draws the icon. Status 0 shows the
        // LAN icon at once. Any other value leaves the icon unchanged.
        if (status == 1) {
            livePresenter.queryWifiSignal(camera);
        } else if (status == 0) {
            net_type.setVisibility(View.VISIBLE);
            net_type.setBackgroundResource(R.drawable.live_video_lan);
        }
    }

    @Override
    public void onCloudClosed() {
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (live_video_frame != null) {
            // After the cloud stream closes, scaling is turned off and rendering stops, so
            // gestures do not act on a frozen frame.
            live_video_frame.setAllowScaleOperate(false);
        }

        if (live_surface_view != null) {
            live_surface_view.stopRendering();
        }

        refreshMenuState();
    }

    @Override
    public void setCloudEnabled(boolean enabled) {
        // The progress popup is closed before the result toast, whether activation succeeded or
        // failed.
        hideProgress("");

        if (enabled) {
            IntentKeys.freeCloudServiceActivated = true;
            ToastUtil.showShortToast(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToast(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void setCloudMode(int value) {
        net_type.setVisibility(View.VISIBLE);
        // The signal value maps to four bars in steps of 25, for example 60 gives wifi3. Values
        // above 100 still show four bars, and negative values show one.
        if (value <= 25) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (value <= 50) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (value <= 75) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (value <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }


    @Override
    public void showCloudUpgrade() {
        if (null != cb_menu_record) {
            cb_menu_record.setChecked(false);
        }
        if (null != cb_full_screen_record) {
            cb_full_screen_record.setChecked(false);
        }
    }

    @Override
    public void setCloudPeriod(int value) {
        // Only the value 1 marks both flip and rotation as selected. Any other value clears both.
        ib_flip.setSelected(value == 1);
        ib_rotation.setSelected(value == 1);
    }

    public String[] getResolutionItems() {
        // Without product info the normal list is used. The IvyR3 check comes before the
        // stream-mode flag, so it wins even when bStreamMode is set.
        if (camera.getProductAllInfo() == null) {
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        }
        if (CameraUtils.isIvyR3(camera)) {
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        }
        if (camera.getProductAllInfo().bStreamMode) {
            return EDefinitionItem.LOWEST.getResolutionItem(this);
        } else {
            if (CameraUtils.isMstar313E(camera)) {
                return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
            } else if (CameraUtils.isMstar400W(camera)) {
                return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
            } else if (CameraUtils.isMstar337DE400W(camera)) {
                return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
            }
        }
        return EDefinitionItem.NORMAL.getResolutionItem(this);
    }

    @Override
    public void showCloudProduct(final CloudProductInfo product, boolean reload) {

        // Promotion downloads are capped at three per activity instance because retryCount is only
        // ever incremented here. The method also does nothing while the activity is not resumed,
        // so a callback that arrives in the background is dropped.
        if (!activityResumed || retryCount >= 3) {
            return;
        }

        if (product == null) {
            return;
        }

        if (TextUtils.isEmpty(product.getIpcMac())) {
            return;
        }

        // The cached image is keyed by MAC, for example <promotion dir>/<mac>/../<mac>.jpg. A
        // second product for the same MAC overwrites the same file.
        String path = MediaFileUtil.getPromotionSubDir(product.getIpcMac()) + File.separator + product.getIpcMac() + ".jpg";

        // 广告图片不存在/强制更新
        File f = new File(path);
        if (!f.exists() || reload) {

            retryCount++;
            String imageUrl;

            // The bottom image URL takes precedence. The same emptiness test below picks the new
            // or old promotion view, so the downloaded image and the view that shows it stay
            // paired.
            if (TextUtils.isEmpty(product.getLiveBottomImgUrl())) {
                imageUrl = product.getDownloadUrl();
            } else {
                imageUrl = product.getLiveBottomImgUrl();
            }
            livePresenter.downloadImage(imageUrl, product.getIpcMac(), new DownloadCallback() {
                @Override
                public void onStart() {
                    AppLogger.logDebug("LiveVideoActivity", "开始下载图片");
                }

                @Override
                public void onError(Exception e) {
                    // A failed download only cancels itself. It is tried again only if
                    // showCloudProduct is called again and the retry cap still allows it.
                    AppLogger.logDebug("LiveVideoActivity", "图片下载失败:" + e.getMessage());
                    livePresenter.cancelDownload(product.getIpcMac());
                }

                @Override
                public void onComplete() {
                    AppLogger.logDebug("LiveVideoActivity", "图片下载成功");
                    // Re-entering with reload=false means that once the file exists it is shown
                    // rather than downloaded again, so a successful download cannot loop.
                    showCloudProduct(product, false);
                    livePresenter.cancelDownload(product.getIpcMac());
                }
            });

            return;
        }

        AppPrefs prefs = new AppPrefs(this);

        // 广告预览状态
        prefs.setPrefInt("promotion_status_" + product.getIpcMac(), ShowState.ALREADY_SHOW.ordinal());

        if (!TextUtils.isEmpty(product.getLiveBottomImgUrl())) {
            mNewPromotionView.setVisibility(View.VISIBLE);

            // 广告关闭
            bindPromotionClose(mNewPromotionClose, new CountdownFinishListener() {
                @Override
                public void onFinish() {
                    mNewPromotionClose.setClickable(true);
                    mNewPromotionClose.setText("");
                    mNewPromotionClose.setBackground(null);
                    mNewPromotionClose.setBackgroundResource(R.drawable.a_sel_ad_close);
                }
            });

            // 加载图片
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mNewPromotionContent.setBackground(drawable);
            promotionProduct = product;

        } else {
            mPromotionView.setVisibility(View.VISIBLE);

            // 广告关闭
            bindPromotionClose(mPromotionClose, new CountdownFinishListener() {
                @Override
                public void onFinish() {
                    mPromotionClose.setClickable(true);
                    mPromotionClose.setText("");
                    mPromotionClose.setBackground(null);
                    mPromotionClose.setBackgroundResource(R.drawable.a_sel_ad_close);
                }
            });

            // 加载图片
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mPromotionContent.setBackground(drawable);
            promotionProduct = product;
        }
    }

    @Override
    public void startFirmwareUpgrade(IOTFirmwareUpgradeLink link, final Camera argCamera) {
        // 根据界面显示状态判断是否触发升级弹窗
        if (!activityResumed) {
            return;
        }

        AppLogger.logError("",
                "===========needShowUpgradeDia  remind: " + link.upgradeModel);

        // Model 3 always shows the forced dialog. Model 1 shows the optional dialog only when
        // checkUpgradeDialogType returns an index and the current camera is not already upgrading.
        // Otherwise it goes on to the migration check. Other models do nothing.
        switch (link.upgradeModel) {
            case 3:
                // Only a device locale with country "CN" gets the Chinese description. Every other
                // country gets the English one.
                String message = (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) ?
                        link.desChinese : link.desEnglish;
                showForceUpgradeDialog(message);
                break;
            case 1:

                int typeIndex = checkUpgradeDialogType(link.firmwareVersion);
                if (typeIndex > -1 && !camera.getIsFirmwareUpgrading()) {
                    message = (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) ?
                            link.desChinese : link.desEnglish;
                    showNormalUpgradeDialog(typeIndex, message, link.firmwareVersion);

                } else {
                    livePresenter.checkMigration(argCamera);
                }

                break;
        }
    }

    public boolean isAlexaAvailable() {
        if (camera == null) {
            return false;
        }
        if (!camera.getIsConnected()) {
            return false;
        }
        // Only the sleep case shows a toast. A missing or disconnected camera fails silently.
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return false;
        }
        return true;
    }

    @Override
    public void onCloudReady() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_authorize_migrate);
        float density = getResources().getDisplayMetrics().density;
        // The width is 320 dp converted to pixels, for example density 2.0 gives 640 px.
        builder.setSize((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining sends migration status 2. Accepting sends 1. Both paths mark the
                // camera with migrated status 2 locally.
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                camera.setMigratedStatus(2);
            }
        });

        dialog.setViewClickListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());

                // The device handle is released right after accepting. The UID is read before the
                // delay, so switching cameras during the 30 s wait does not change which device is
                // queried.
                livePresenter.releaseHandle(camera.getHandlerNO());
                camera.setMigratedStatus(2);
                final String ipcUid = camera.getIpcUid();
                migrationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMigratedUid(ipcUid);
                    }
                }, 30 * 1000);
            }
        });

        dialog.show();
    }

    @Override
    public void onCloudFailed() {
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void showCloudError(String errorcode) {
        if (camera != null) {
            updateStreamQuality(errorcode);
            // The preset picture file is named after the error code. If no such file exists, the
            // drawable is built from whatever decodeFileRgb565 returns.
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(MediaFileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator +
                    errorcode + ".jpg");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(drawable);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.popview_in_anim);
            // The snapshot is shown only for the length of the pop-in animation and is hidden when
            // the animation ends.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_snap_shot_live.startAnimation(anim);
        }
    }

    /**
     * The task reschedules itself every 60 s until it is removed from handler7, which selectCamera
     * does before switching devices. handler7 is declared below, but it is only read when run()
     * executes, after construction.
     */
    Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            livePresenter.queryDeviceMode(camera.getHandlerNO());
            handler7.postDelayed(keepAliveTask, 60 * 1000);
        }
    };

    private Handler handler7 = new Handler();

    @Override
    public void refreshCloud() {
        tv_active_human_detect_tip.setVisibility(View.VISIBLE);
    }

    private int connectFailCount = 0;

    @Override
    public void showCloudCamera(Camera argCamera) {
        // A pending stop-stream task is cancelled first, so a stream that has just come up is not
        // stopped by an earlier request.
        handler7.removeCallbacks(stopStreamTask);

        if (camera == null) {
            return;
        }

        if (live_surface_view == null) {
            return;
        }

        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }

        livePresenter.stopFlowMonitor();

        // Stopping before starting restarts rendering, so a surface that is already rendering
        // begins again cleanly.
        live_surface_view.stopRendering();
        live_surface_view.startRendering();

        ll_alexa_wake_up.setVisibility(View.VISIBLE);

        connectFailed = true;

        // All connecting and error indicators are cleared, and the marquee is stopped rather than
        // only hidden.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopMarquee();
        }

        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideCloudMenu() {
        // Once the user has clicked the free-cloud tip, it is not shown again for this camera.
        // selectCamera resets the flag.
        if (freeCloudTipClicked) {
            return;
        }

        if (camera == null) {
            return;
        }

        // 再显示免费的云服务指示信息
        if (tv_free_cloud_video_tip != null && !tv_cloud_service_expired_tip.isShown()) {
            UsingCloudService usingCloud = (UsingCloudService) AppGlobals.cloudServices.get(camera.getMacAddr());
            if (usingCloud != null) {
                tv_free_cloud_video_tip.setVisibility(View.VISIBLE);
            }
        }
    }
}
