/*
 * Shows a dialog for one camera with its name, a cloud-service summary panel and a grid of action
 * entries. The constructor sizes the window, builds the entry list and then binds the views,
 * because the grid adapter is created over that same list. The cloud summary comes from the
 * service cached on the camera or, if none is cached, from a request whose result is stored on the
 * camera and shown only while the dialog is still open. Grid clicks are dispatched on each entry's
 * label resource. Navigation entries dismiss the dialog, put the camera into the application
 * attribute store and start a screen. Toggle entries call CloudCompensator and flip their checked
 * state in place.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;
import com.zendevo.zendevo.module.cloudvideo.CloudVideoPlayActivity;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.main.adapter.MoreSettingAdapter;
import com.zendevo.zendevo.module.main.compensation.CloudCompensator;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.ArrayList;
import java.util.List;

public class CameraMoreSettingDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Camera camera;
    private Context context;
    /**
     * Read once by initEntries to decide whether the notification entry exists. Changing it after
     * construction does not add or remove that entry.
     */
    public boolean supportsPush;
    private View contentView;
    /**
     * Grid positions map one-to-one onto this list, in the order initEntries adds them.
     * onItemClick indexes it directly by position.
     */
    private List<MoreSetingDeviceEntry> entries = new ArrayList<MoreSetingDeviceEntry>();

    TextView deviceNameView;
    GridView gridView;
    MoreSettingAdapter entryAdapter;
    TextView serviceNameView;
    TextView validTimeView;
    ImageView serviceIconView;

    public CameraMoreSettingDialog(Context context, int theme, Camera camera, boolean supportsPush) {
        super(context, theme);
        this.camera = camera;
        this.context = context;
        this.supportsPush = supportsPush;
        new ELLARAMethodImpl();
        contentView = View.inflate(getContext(), R.layout.dialog_device_more_setting, null);
        this.setContentView(contentView);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 320 density-independent units converted to pixels, for example 640 px at
        // density 2.0. The height wraps the content.
        lp.width = (int) (320 * getDensity(getContext()));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Entries must be built before initViews, because initViews creates the adapter over this
        // list.
        initEntries();
        initViews();

    }

    /**
     * 检测设备是否在线
     *
     * @param camera   设备
     * @param activity 当前Activity
     * @return 如果设备在线且未休眠返回true, 否则返回false
     */
    private boolean checkDeviceOnline(Camera camera, Context activity) {
        // Only a result of 2 can yield true. A result of 3 is reported as offline, and any other
        // value asks the user to check the device state.
        int value = EllaRaJNI.CheckHandle(camera.getHandlerNO());
        boolean isOnline = false;
        switch (value) {
            case 2:
                // A reachable handle is still not enough: without product info, the method shows
                // the check-state prompt and returns false.
                if (camera.getProductAllInfo() != null) {
                    if (this.camera.getAlexaState() != null && this.camera.getAlexaState() == EAlexaState.SLEEP) {
                        Toast.makeText(activity, activity.getString(R.string.wake_up_the_device), Toast.LENGTH_SHORT).show();
                    } else {
                        isOnline = true;
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.check_device_state), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Toast.makeText(activity, activity.getString(R.string.device_is_offline), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, activity.getString(R.string.check_device_state), Toast.LENGTH_SHORT).show();
                break;
        }
        // Every false result has already shown a toast, so callers just return without extra
        // feedback.
        return isOnline;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private void openCloudProductPage() {
        Intent intent = new Intent(context, CloudServiceProductH5Activity.class);
        // A new task is requested so the launch also works when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The camera is handed over through the application attribute store under
        // KEY_CURRENT_CAMERA. startActivity only queues the launch, so this is stored before the
        // new screen starts.
        ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
        AnalyticsTracker.getInstance().logEvent("Home_DeviesPopup_Cloud", null, camera);
    }

    private void openSmartRecognitionPage() {
        // The URL is built from the camera. Unlike openCloudWebPage, this page is also given an
        // explicit title extra.
        String webUrl = CameraUtils.getSmartRecognitionUrl(camera);
        Intent intent = new Intent();
        intent.setClass(context, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", webUrl);
        intent.putExtra("extar_third_web_tittle", context.getString(R.string.s_smart_recognition_service));
        context.startActivity(intent);
    }

    private void openCloudWebPage() {
        String webUrl = CameraUtils.getCloudServiceUrl(camera);
        Intent intent = new Intent();
        intent.setClass(context, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", webUrl);
        context.startActivity(intent);
    }

    private void openCloudVideoPage() {
        // Both branches store the same camera and today's date. Only the target screen depends on
        // isCloudSdCardMergeEnabled.
        if (AppGlobals.isCloudSdCardMergeEnabled) {
            // 跳转到回看管理页面
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
            Intent localIntent = new Intent(context, PlaybackManageActivity.class);
            context.startActivity(localIntent);
        } else {
            // 跳转到云回看视频页面
            ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
            ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
            Intent localIntent = new Intent(context, CloudVideoPlayActivity.class);
            context.startActivity(localIntent);
        }
    }


    private void initViews() {
        deviceNameView = (TextView) contentView.findViewById(R.id.tv_dialog_device_name);
        deviceNameView.setText(camera.getDeviceName());
        gridView = (GridView) contentView.findViewById(R.id.gv_list);
        serviceNameView = (TextView) contentView.findViewById(R.id.tv_dialog_service_name);
        validTimeView = (TextView) contentView.findViewById(R.id.tv_dialog_valid_time);
        serviceIconView = (ImageView) contentView.findViewById(R.id.iv_cloud_service_icon);
        entryAdapter = new MoreSettingAdapter(context, entries);
        gridView.setAdapter(entryAdapter);
        gridView.setOnItemClickListener(this);
        LinearLayout cloudItemView = (LinearLayout) contentView.findViewById(R.id.ll_cloud_service_detail);
        // The panel is shown only when getSupportStore() is 1, the same condition that adds the
        // playback entry in initEntries.
        cloudItemView.setVisibility(camera.getSupportStore() == 1 ? View.VISIBLE : View.GONE);
        // A service already cached on the camera is bound at once, with no network call.
        if (camera.getCurrentCloudService() != null) {
            CurrentCloudServcer current = camera.getCurrentCloudService();
            bindCloudService(current, serviceIconView, serviceNameView, validTimeView, context);
        } else {
            // With nothing cached, the current service is requested by the camera's MAC address,
            // and the panel keeps its layout defaults until a reply arrives.
            final GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object parameterData) {
                    CurrentCloudServcer current = (CurrentCloudServcer) parameterData;
                    if (current != null) {
                        // The result is cached on the camera before the isShowing check. A later
                        // dialog for the same camera then binds it immediately, even if this
                        // dialog closed first.
                        camera.setCurrentCloudService(current);
                        if (!CameraMoreSettingDialog.this.isShowing()) {
                            return;
                        }
                        bindCloudService(current, serviceIconView, serviceNameView, validTimeView, context);
                    }
                }

                // On failure nothing changes: the panel keeps its layout state and nothing is
                // cached.
                @Override
                public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                }
            }, request).build());
        }
        // The click listener is attached even when the panel is hidden. It only fires while the
        // panel is visible.
        contentView.findViewById(R.id.ll_cloud_service_detail).setOnClickListener(this);
    }

    /**
     * Entries are added in a fixed order: album, alarm, then playback if getSupportStore() is 1,
     * notification if supportsPush, sleep mode if supported, and setting last. For example, a
     * camera with storage, no push and no sleep mode gets four entries: album, alarm, playback and
     * setting, at positions 0 to 3.
     */
    private void initEntries() {
        MoreSetingDeviceEntry album_entry = new MoreSetingDeviceEntry(R.string.roll_title, false, R.attr.dialog_album_bg);
        entries.add(album_entry);

        MoreSetingDeviceEntry alarm_entry = new MoreSetingDeviceEntry(R.string.alarm_setting_tittle, false, R.attr.dialog_alarm_bg);
        entries.add(alarm_entry);

        if (1 == camera.getSupportStore()) {
            MoreSetingDeviceEntry playback_entry = new MoreSetingDeviceEntry(R.string.playback_tittle, false, R.attr.dialog_playback_bg);
            entries.add(playback_entry);
        }

        if (supportsPush) {
            // The initial switch state is the camera's stored push-subscribe status.
            MoreSetingDeviceEntry notification_entry = new MoreSetingDeviceEntry(R.string.notification_tittle, camera.getHasGetPushScribeStatus(), R.attr.dialog_switch_bg);
            entries.add(notification_entry);
        }

        if (CameraUtils.isSupportSleepMode(camera)) {
            boolean isSleep = false;
            // The sleep switch starts on only when the camera is online and its state is
            // EAlexaState.SLEEP. An offline camera always starts with it off.
            if (camera.isOnline() && camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                isSleep = true;
            }
            MoreSetingDeviceEntry sleep_mode_entry = new MoreSetingDeviceEntry(R.string.sleep_mode_tittle, isSleep, R.attr.dialog_switch_bg);
            entries.add(sleep_mode_entry);
        }

        MoreSetingDeviceEntry setting_entry = new MoreSetingDeviceEntry(R.string.setting_tittle, false, R.attr.dialog_setting_bg);
        entries.add(setting_entry);
    }

    /**
     * Returns true, after showing the offline toast, when the handle check fails or product info
     * is missing. Unlike checkDeviceOnline, it does not block a sleeping camera, which the
     * sleep-mode toggle needs in order to wake the device.
     */
    private boolean checkDeviceOffline(Camera camera, Context mContext) {
        if (!camera.checkHandle() || camera.getProductAllInfo() == null) {
            Toast.makeText(mContext, mContext.getString(R.string.device_is_offline), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each view argument is null-checked before it is touched. A status not handled by any case
     * leaves all three views as they were.
     */
    private void bindCloudService(CurrentCloudServcer cloudServcer, ImageView icon, TextView service, TextView validTime, Context mContext) {
        ECloudServiceStatus cloudServcerStatus = cloudServcer.getStatus();
        switch (cloudServcerStatus) {
            case NO_SERVER:
            case GRANT_FAIL:
                if (icon != null) {
                    /** 未接入云服务 */
                    icon.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                    // NO_SERVER, GRANT_FAIL and NOT_ACTIVE clear the selected flag on the icon
                    // view. ACTIVE_SUCCESS uses the same background with the flag set, so only the
                    // selected state tells them apart.
                    icon.setSelected(false);
                }
                if (service != null) {
                    service.setText(R.string.no_cloud_service_tip);
                }
                if (validTime != null) {
                    validTime.setVisibility(View.GONE);
                }
                break;
            case FREE_SERVICE:
                /** 免费云服务用户 */
                if (icon != null) {
                    icon.setBackgroundResource(R.drawable.home_window_cloud_free);
                }
                if (service != null) {
                    if (camera.getSupportFaceAi() == 1
                            && camera.isSupportSmartFreeCloudService()) {
                        service.setText(R.string.free_cloud_service_tip);
                    } else {
                        service.setText(R.string.free_cloud_service_tip);
                    }
                }
                if (validTime != null) {
                    validTime.setVisibility(View.GONE);
                }
                break;
            case NOT_ACTIVE:
                /** 套餐未激活*/
                if (icon != null) {
                    icon.setSelected(false);
                    icon.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                }
                if (service != null) {
                    service.setText(cloudServcer.getServiceName());
                }
                if (validTime != null) {
                    validTime.setVisibility(View.VISIBLE);
                    // An inactive plan still shows the service name, but the second line asks the
                    // user to activate it instead of showing an end date.
                    validTime.setText(R.string.active_cloud_service_tip);
                }
                break;
            case ACTIVE_SUCCESS:
                /** 套餐已激活*/
                if (icon != null) {
                    icon.setSelected(true);
                    icon.setBackgroundResource(R.drawable.a_sel_dialog_cloud_logo);
                }
                if (service != null) {
                    service.setText(cloudServcer.getServiceName());
                }
                if (validTime != null) {
                    validTime.setVisibility(View.VISIBLE);
                    // The end time is formatted as month-day-year and appended directly after the
                    // valid_until text, with no separator added here.
                    String endTime = DateUtils.formatTime("MM-dd-yyyy", cloudServcer.getEndTime());
                    validTime.setText(mContext.getString(R.string.valid_until) + endTime);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cloud_service_detail) {
            // The dialog closes before any page opens.
            this.dismiss();
            // Routing works like this. If getSupportFaceAi() is 1 and the cached service is
            // FREE_SERVICE, the smart-recognition page opens when the camera supports smart free
            // cloud service, otherwise the cloud web page. In every other case, including no
            // cached service, the product page opens.
            if (camera.getSupportFaceAi() == 1) {
                if (camera.getCurrentCloudService() != null && camera.getCurrentCloudService().getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                    if (camera.isSupportSmartFreeCloudService()) {
                        openSmartRecognitionPage();
                    } else {
                        openCloudWebPage();
                    }
                } else {
                    openCloudProductPage();
                }
            } else {
                openCloudProductPage();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoreSetingDeviceEntry item = entries.get(position);
        // Dispatch uses the label resource rather than the position, so entries left out by
        // initEntries do not shift the handling.
        switch (item.getTv_name()) {
            case R.string.roll_title:
                this.dismiss();
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALBUM_DEVICE, camera);
                Intent intent = new Intent(context, RollActivity.class);
                context.startActivity(intent);
                break;
            case R.string.alarm_setting_tittle:
                // The dialog stays open when the online check fails. The toast from
                // checkDeviceOnline is the only feedback.
                if (camera == null || !checkDeviceOnline(camera, context)) {
                    return;
                }
                this.dismiss();
                if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    Intent cameraSettingIntent = new Intent(context, CameraSettingActivity.class);
                    context.startActivity(cameraSettingIntent);
                } else {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    Intent alarmSettingIntent = new Intent(context, AlarmDetectionActivity.class);
                    context.startActivity(alarmSettingIntent);
                }
                break;
            case R.string.playback_tittle:
                this.dismiss();
                openCloudVideoPage();
                break;
            case R.string.notification_tittle:
                // When checked, the entry triggers a query of the push subscription; when
                // unchecked, it subscribes. The switch is flipped locally right away without
                // waiting for any result, and the dialog stays open.
                if (item.isCheck()) {
                    CloudCompensator.queryPushSubscribe(camera);
                } else {
                    CloudCompensator.subscribePush(camera);
                }
                item.setCheck(!item.isCheck());
                entryAdapter.notifyDataSetChanged();
                break;
            case R.string.sleep_mode_tittle:
                // An offline camera or one without product info blocks the toggle, leaving the
                // switch unchanged.
                if (checkDeviceOffline(camera, context)) {
                    return;
                }
                // When checked, the entry wakes the camera; when unchecked, it puts the camera to
                // sleep. As with notifications, the switch flips immediately and the dialog stays
                // open.
                if (item.isCheck()) {
                    CloudCompensator.wakeAlexa(camera);
                } else {
                    CloudCompensator.sleepAlexa(camera);
                }
                item.setCheck(!item.isCheck());
                entryAdapter.notifyDataSetChanged();
                break;
            case R.string.setting_tittle:
                this.dismiss();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent settingIntent = new Intent(context, CameraSettingActivity.class);
                context.startActivity(settingIntent);
                // The global playbackSource is set after the settings screen is queued, just
                // before the analytics event is logged.
                AppGlobals.playbackSource = 6;
                AnalyticsTracker.getInstance().logEvent("Home_Popup_Setup", null, camera);
                break;
        }
    }
}
