package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.module.live.fragment.MoreFuncFragment;
import com.zendevo.zendevo.module.live.fragment.PtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.util.CameraUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 直播页面
 */
public class LiveVideoActivity extends BaseFragmentActivity implements LiveCloudListener, CalendarView.OnDateChangeListener, VideoSurfaceView.VideoSurfaceListener
{

    int liveStatus;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.iv_hasvideo)
    ImageView iv_hasvideo;
    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.tv_cloud_service_expired_tip)
    MarqueeTextView tv_cloud_service_expired_tip;
    private LiveVideoPresenter livePresenter;
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private PtzOperFragment ptzFragment;
    private MoreFuncFragment moreFuncFragment;
    private Camera camera;
    private boolean fullScreen = false;
    private CustomDateCalendar selectedDate;
    private CustomDialog calendarSlideIn;
    private String currentUid;
    private int retryCount;
    private Handler autoHideHandler = new Handler();
    private Handler handler7 = new Handler();

    private Handler delayHandler = new Handler();    // 延迟执行

    private int expiredRuleValue = EExpiredRule.DEFAULT.value();
    private boolean cloudEnabled = false;

    /**
     * Shows the expiry tip from the left-day count and a per-MAC stored value under
     * "service_expired_" + MAC. The tip appears only when the stored value differs from the
     * current range's key; otherwise it is hidden.
     */
    @Override
    public void showCloudExpired(CloudServiceExpiredInfo cloudExpiredInfo)
    {
        // An info without a MAC is dropped, so the earlier cloudExpiredInfo and expiredRuleValue
        // stay in place.
        if (TextUtils.isEmpty(cloudExpiredInfo.getIpcMac()))
        {
            return;
        }

        // Kept even when the tip view is not bound, so the latest info is still held.
        this.cloudExpiredInfo = cloudExpiredInfo;
        if (null == tv_cloud_service_expired_tip)
        {
            return;
        }
        // The checks below split this count into disjoint ranges: above FOUR, above ZERO up to
        // FOUR, exactly ZERO, and below ZERO.
        int showTip = (int) cloudExpiredInfo.getLeftDays();

        if (EExpiredRule.FOUR.value() < showTip)
        {
            // Resetting to DEFAULT lets the tip show again once the count drops back into one of
            // the ranges below.
            new AppPrefs(LiveVideoActivity.this).setPrefInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }

        //获取显示状态
        int preShowTip = new AppPrefs(LiveVideoActivity.this).getPrefInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());

        // The text shows showTip + 1; for example, 2 left days is shown as 3.
        if (EExpiredRule.FOUR.value() >= showTip && EExpiredRule.ZERO.value() < showTip)
        {
            expiredRuleValue = EExpiredRule.FOUR.value();
            // This compares against FOUR, not showTip, so one stored value covers the whole range.
            // When it equals FOUR, the tip stays hidden for any count from FOUR down to just above
            // ZERO.
            if (preShowTip != EExpiredRule.FOUR.value())
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                String text = CameraUtils.isHideProductName(LiveVideoActivity.this)
                    ? String.format(getResources().getString(R.string.cloud_service_expired_1), "", showTip + 1 + "")
                    : String.format(getResources().getString(R.string.cloud_service_expired_1), cloudExpiredInfo.getProductName(), showTip + 1 + "");
                tv_cloud_service_expired_tip.setText(text);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }


        if (EExpiredRule.ZERO.value() == showTip)
        {
            expiredRuleValue = EExpiredRule.ZERO.value();
            // Here the stored value is compared with the count itself, which is ZERO.
            if (preShowTip != showTip)
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                String text = CameraUtils.isHideProductName(LiveVideoActivity.this)
                    ? String.format(getResources().getString(R.string.cloud_service_expired_2), "")
                    : String.format(getResources().getString(R.string.cloud_service_expired_2), cloudExpiredInfo.getProductName());
                tv_cloud_service_expired_tip.setText(text);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }


        // The rule becomes EXPIRE, but the stored value is compared with the raw negative count.
        // So only the same count hides the tip, for example -3 against -3.
        if (EExpiredRule.ZERO.value() > showTip)
        {
            expiredRuleValue = EExpiredRule.EXPIRE.value();
            if (preShowTip != showTip)
            {
                tv_cloud_service_expired_tip.setVisibility(View.VISIBLE);
                tv_cloud_service_expired_tip.setText(R.string.cloud_service_expired_3);
            }
            else
            {
                tv_cloud_service_expired_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty messages, and calls made before the view is bound, are ignored.
     */
    @Override
    public void showCloudHint(String msg)
    {
        if (TextUtils.isEmpty(msg))
        {
            return;
        }

        if (live_video_snap_view == null)
        {
            return;
        }
        live_video_snap_view.showMessage(msg, fullScreen, false, camera);
    }

    /**
     * The label is year + "-" + month. The lookup key in getDateList() joins year, month and day
     * with no separator, with month and day passed through formatDatePart.
     */
    @Override
    public void onMonthLoaded(CustomDateCalendar date)
    {
        if (null == camera || null == tvCurrentMonth || null == ly_scrollview || null == iv_hasvideo)
        {
            return;
        }

        String month = CalendarUtils.formatDatePart(date.month);
        tvCurrentMonth.setText(date.year + "-" + month);
        String day = CalendarUtils.formatDatePart(date.day);
        // In this branch only the "has video" icon is set. When the day has no video, the earlier
        // background is left as it is.
        if (ly_scrollview.isShown())            // 滑动屏可见时，当日出现云录像标志
        {
            if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
            {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
            }
        }

        else                                    // 滑动屏不可见时，显示云服务有效和过期的状态
        {
            // Open-cloud values 0 and 1 both pick the has/no-video icon by date. 10101 shows the
            // buy icon, and any other value shows no video.
            if (camera.get_open_cloud() == 0)
            {
                if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
                } else
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
                }
            } else if (null != camera && camera.get_open_cloud() == 10101)
            {
                // The theme test is written the other way round here, but the choice is the same:
                // theme 0 picks the lm drawable.
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_timeaxis_buyvideo : R.drawable.dm_timeaxis_buyvideo));
            } else if (null != camera && camera.get_open_cloud() == 1)
            {
                if (null != camera.getDateList() && camera.getDateList().contains(date.year + month + day))
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_havevideo : R.drawable.lm_timeaxis_havevideo));
                } else
                {
                    iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
                }
            } else
            {
                iv_hasvideo.setBackground(getResources().getDrawable(AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_timeaxis_novideo : R.drawable.lm_timeaxis_novideo));
            }
        }
    }

    /**
     * Each call restarts a 30 s stopStreamTask countdown and first marks the held camera offline.
     * A camera with a different MAC returns after the removal, so no task is pending after that. A
     * null camera reschedules.
     */
    @Override
    public void updateCloudCamera(Camera camera, int online_state)
    {
        // Removing before posting keeps at most one stopStreamTask pending on handler7, so each
        // call restarts the 30 s delay instead of stacking another.
        handler7.removeCallbacks(stopStreamTask);   // 先移除延迟任务
        if (this.camera != null)
        {
            this.camera.setOnline(false);             // 初始化状态离线
            if (null != camera)
            {
                if (this.camera.getMacAddr().equals(camera.getMacAddr()))
                {
                    handler7.postDelayed(stopStreamTask, 30 * 1000);
                    return;
                } else
                {
                    return;
                }
            }

            handler7.postDelayed(stopStreamTask, 30 * 1000);
        }
    }

    public interface DownloadCallback
    {
        public void onStart();

        public void onComplete();

        public void onError(Exception e);
    }


    public enum ShowState
    {NONE, NOT_SHOW, ALREADY_SHOW}

    /**
     * Holds the activity only weakly, so messages still queued do not keep a finished activity
     * alive.
     */
    private static class ActivityHandler extends Handler
    {
        WeakReference<LiveVideoActivity> activityRef;

        ActivityHandler(LiveVideoActivity activity)
        {
            this.activityRef = new WeakReference<LiveVideoActivity>(activity);
        }


        /**
         * 更新ALL产品信息
         */
        private void handleAllProductInfo(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + r);
            if (activity.camera != null && !TextUtils.isEmpty(r)) {
                try {
                    // Bit 0 of ambarellaFlag sets HDR support to 0 or 1. Bit 2 (value 4) can only
                    // clear EPT support. For example, 5 gives HDR 1 with EPT untouched, and 1
                    // gives HDR 1 and EPT 0.
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("ambarellaFlag")) {
                        // 安霸平台
                        int ambarellaFlag = object.getInt("ambarellaFlag");
                        // hdr
                        if ((ambarellaFlag & 1) == 0) {
                            activity.camera.setIsSupportHdr(0);
                        } else {
                            activity.camera.setIsSupportHdr(1);
                        }
                        // ept
                        if ((ambarellaFlag & 4) == 0) {
                            activity.camera.setIsSupportEpt(0);
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 更新夜视
         */
        private void handleIrcutEvent(String r, LiveVideoActivity activity)
        {
            // Empty or unparsable input leaves mode and onoff at 0, which is reported as auto.
            int mode = 0;
            int onoff = 0;
            AppLogger.logDebug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    mode = object.isNull("mode") ? 0 : object.getInt("mode");
                    onoff = object.isNull("onoff") ? 0 : object.getInt("onoff");
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Auto mode keeps this default resId. Manual mode with onoff other than 0 or 1, or an
            // unknown mode, keeps it too and leaves liveStatus unchanged.
            int resId = R.id.rb_nightvision_auto;
            switch (mode)
            {
                // 智能
                case 0:
                    activity.liveStatus = R.id.rb_ir_auto;
                    break;
                // 手动
                case 1:
                    if (onoff == 0)
                    { // 关闭
                        activity.liveStatus = R.id.rb_ir_off;
                        resId = R.id.rb_nightvision_off;
                    } else if (onoff == 1)
                    { // 开启
                        activity.liveStatus = R.id.rb_ir_on;
                        resId = R.id.rb_nightvision_open;
                    }
                    break;

                // 定时
                case 2:
                    activity.liveStatus = R.id.rb_ir_schedule;
                    resId = R.id.rb_nightvision_scheduled;
                    break;
            }
            if (null != activity.nc_night_vision)
            {
                activity.nc_night_vision.setNightVisionStatus(resId);
            }
        }

        /**
         * 更新镜像和翻转
         */
        private void handleMirrorFlipEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + r);
            // On a parse failure both values stay 0, which deselects the flip, mirror and rotation
            // buttons. Empty input leaves all three as they were.
            int flip = 0;
            int mirror = 0;
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    flip = object.isNull("flip") ? 0 : object.getInt("flip");
                    mirror = object.isNull("mirror") ? 0 : object.getInt("mirror");
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }

                activity.ib_flip.setSelected(1 == flip);
                activity.ib_mirror.setSelected(1 == mirror);
                // Rotation shows as selected when either flip or mirror is on.
                activity.ib_rotation.setSelected((1 == flip || 1 == mirror));
            }
        }

        /**
         * 通知ptz预置点名称列表
         */
        private void handlePresetEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + r);
            // The list is parsed separately for each fragment, so they do not share one ArrayList.
            // Unparsable input gives each an empty list.
            if (activity.ptzFragment != null)
            {
                activity.ptzFragment.setPresetNames(parsePointList(r));
            }
            if (activity.moreFuncFragment != null)
            {
                activity.moreFuncFragment.setCruisePoints(parsePointList(r));
            }
        }

        /**
         * 转动到预置点
         */
        private void handlePtzPointReached(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PTZ_PREST_POINT_REACHED):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("name"))
                    {
                        final String name = object.getString("name");
                        // The stream quality update runs 2 s after the preset is reached, on
                        // autoHideHandler. The runnable holds the activity until it runs.
                        activity.autoHideHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                activity.updateStreamQuality(name);
                            }
                        }, 2000);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 巡航入点状态
         */
        private void handleCruiseMapState(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    // A missing name becomes "" and a missing state becomes 0 before reaching the
                    // fragment.
                    String name = object.isNull("name") ? "" : object.getString("name");
                    int state = object.isNull("state") ? 0 : object.getInt("state");
                    if (activity.moreFuncFragment != null)
                    {
                        activity.moreFuncFragment.setCruise(state, name);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 更新码流大小
         */
        private void handleStreamTypeEvent(String r, LiveVideoActivity activity)
        {
            AppLogger.logDebug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + r);
            if (!TextUtils.isEmpty(r))
            {
                try
                {
                    org.json.JSONObject object = new org.json.JSONObject(r);
                    if (!object.isNull("streamType"))
                    {
                        // currentUid comes from 42033/42034 messages. If none arrived yet, it is
                        // still null, or it holds the last uid received.
                        activity.applyStreamEvent(object.getInt("streamType"), activity.currentUid);
                    }
                } catch (org.json.JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 解析点位列表
         */
        private ArrayList<String> parsePointList(String r)
        {
            // Always returns a list, never null; it is empty when pointList is absent or parsing
            // fails.
            ArrayList<String> list = new ArrayList<>();
            try
            {
                org.json.JSONObject object = new org.json.JSONObject(r);
                if (!object.isNull("pointList"))
                {
                    org.json.JSONArray array = object.getJSONArray("pointList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        list.add(array.getString(i));
                    }
                }
            } catch (org.json.JSONException e)
            {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Each message carries its JSON payload in msg.obj as a String, except 42033/42034,
            // whose obj is the uid itself.
            switch (msg.what)
            {
                case 42022:       // 夜视
                    handleIrcutEvent((String) msg.obj, activityRef.get());
                    break;
                case 42021:  // 反转 镜像
                    handleMirrorFlipEvent((String) msg.obj, activityRef.get());
                    break;
                case 42029:
                    handleAllProductInfo((String) msg.obj, activityRef.get());
                    break;
                case 42023:      // 预置点列表
                    handlePresetEvent((String) msg.obj, activityRef.get());
                    break;
                case 42025: // 转到某个预置点
                    handlePtzPointReached((String) msg.obj, activityRef.get());
                    break;
                case 42026: // 巡航入点状态
                    handleCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42027:           // 碰到四周边缘
                    ToastUtil.showCustomViewToast(R.layout.toast_ptz_to_edge);   // 转到边线
                    break;
                case 42033:
                case 42034:
                    activityRef.get().currentUid = (String) msg.obj;
                    break;
                case 42035:  // 主码流
                case 42036: // 子码流
                    handleStreamTypeEvent((String) msg.obj, activityRef.get());
                    break;
                case 88:
                    activityRef.get().livePresenter.onDisconnected(activityRef.get().camera);
                    break;
                case 90:    // SD卡空间不足
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    if (null != activityRef.get().camera)
                    {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 92:
                case 93:
                case 2056:  // 停止录像
                    if (null != activityRef.get().camera)
                    {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 91:
                // Stop runs before start, so the new recording begins only after the current one
                // is told to end.
                case 95:    // 停止并重新开始录像
                    if (null != activityRef.get().camera)
                    {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;
            }
        }
    }

    /**
     * 音频路由通知接收者
     */
    public static class AudioRouteReceiver extends BroadcastReceiver
    {

        /**
         * Taken once from the application context when the receiver is built, and shared by all
         * broadcasts it handles.
         */
        private AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            //蓝牙连接变化
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
            {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                AppLogger.logDebug("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                // A headset disconnect stops SCO and moves output to the speaker. A connect starts
                // SCO and turns the speaker off.
                if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED)
                {
                    // Bluetooth headset is now disconnected
                    AppLogger.logDebug("", "关闭蓝牙");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);
                } else if (BluetoothHeadset.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET))
                {
                    AppLogger.logDebug("", "连接蓝牙");
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            //有线连接变化
            else if (Intent.ACTION_HEADSET_PLUG.equals(action))
            {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // The plug state is 0 for unplugged and 1 for plugged. It defaults to 0 when
                // missing, which counts as unplugged.
                int state = intent.getIntExtra("state", 0);
                AppLogger.logDebug("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                // After unplugging, the speaker is turned on only when no Bluetooth headset is
                // connected, so a headset connection is not overridden.
                if (state == 0 && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED)
                {
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1)
                {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            //蓝牙音频SCO连接变化
            else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action))
            {
                // SCO state changes are only logged here; routing is set by the headset connection
                // branch.
                int mSCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);//-1未知；0未连接；1连接
                AppLogger.logDebug("", " mSCOHeadsetAudioState--->onReceive:" + mSCOHeadsetAudioState);
                if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED)
                {
                    // SCO_AUDIO_STATE_CONNECTED(1)，蓝牙SCO连接状态
                    AppLogger.logDebug("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());

                } else if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)
                {
                    // SCO_AUDIO_STATE_DISCONNECTED(0)，蓝牙SCO断开状态
                    AppLogger.logDebug("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());

                }
            }
        }
    }

    public interface CountdownFinishListener
    {
        void onFinish();
    }
}
