/*
 * Shows and edits a camera's voice leave-message settings. initControl takes the current camera
 * from an application attribute. Each onResume sends a getLeaveMsgInfo command to the device,
 * parses the tagged reply into leaveMsgInfo and redraws through refreshViews, so values saved on
 * the ringtone and method screens reappear on return. The on/off toggle writes all three settings
 * back with setLeaveMsgInfo and restores the old flag if the device call fails. A separate server
 * request fills in the cloud-service hint and shows the subscribe link for the listed no-service
 * states.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音留言设置
 */
public class VoiceLeaveMessageActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tb_voice_message)
    ToggleButton tb_voice_message;
    @BindView(R.id.tv_voice_setting)
    TextView tv_voice_setting;
    @BindView(R.id.tv_message_method)
    TextView tv_message_method;
    @BindView(R.id.tv_cloud_service_expired)
    TextView tv_cloud_service_expired;
    @BindView(R.id.tv_cloud_service_subscribe)
    TextView tv_cloud_service_subscribe;
    /**
     * Container of the ringtone and method rows, shown only while leave messages are enabled.
     */
    @BindView(R.id.ll_voice_message_set)
    View ll_voice_message_set;

    /**
     * Sends command strings to the camera and reports the outcome through CameraCallback.
     */
    private CameraOps commander;
    private Camera camera;

    // 设备语音留言参数
    private LeaveMsgInfo leaveMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads on every resume, not just once, so returning from the ringtone or method screen
     * picks up what was saved on the device.
     */
    @Override
    protected void onResume() {
        // 查询留言信息
        loadLeaveMsgInfo();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the layout and binds views before initControl, which writes to the bound title view. It
     * also registers the activity in the app-wide foreground list, which destroy removes it from
     * again.
     */
    @Override
    public void create() {
        setContentView(R.layout.voice_leave_message_view);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * When the global_current_camera attribute yields no Camera, loadLeaveMsgInfo, loadCloudStatus
     * and both setting actions return without contacting anything.
     */
    private void initControl() {
        commander = new ELLARAMethodImpl();
        camera = ((Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false));

        navigate_title.setText(R.string.voice_message_voice_setting);

        loadCloudStatus(camera);
    }

    /**
     * One handler for all five clickable views, dispatched on the view id.
     */
    @OnClick({R.id.tb_voice_message, R.id.rl_message_method, R.id.rl_voice_settings,
            R.id.btn_navigate_left, R.id.tv_cloud_service_subscribe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_voice_message:
                // isChecked already reflects the tap, so the requested state is passed in.
                // setVoiceMessageEnabled flips the toggle back if it cannot send.
                setVoiceMessageEnabled(tb_voice_message.isChecked());
                break;
            case R.id.rl_voice_settings:
                // The sub-screen receives leaveMsgInfo as an extra. It is null until a device
                // query has succeeded, and VoiceMessageMethodActivity then sends nothing on tap.
                Map<String, Serializable> extraMap = new HashMap<String, Serializable>();
                extraMap.put("leaveMsgInfo", leaveMsgInfo);
                UiUtils.startActivityWithExtras(this, VoiceMessageSettingActivity.class, false, extraMap);
                AnalyticsTracker.getInstance().logEvent("VoiceMessage_Setting", null, camera);
                break;
            case R.id.rl_message_method:
                extraMap = new HashMap<String, Serializable>();
                extraMap.put("leaveMsgInfo", leaveMsgInfo);
                UiUtils.startActivityWithExtras(this, VoiceMessageMethodActivity.class, false, extraMap);
                AnalyticsTracker.getInstance().logEvent("VoiceMessage_Mode", null, camera);
                break;
            case R.id.tv_cloud_service_subscribe:
                // The camera is handed to the product page through this application attribute, not
                // through the intent.
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                UiUtils.startActivity(this, CloudServiceProductH5Activity.class, false);
                AnalyticsTracker.getInstance().logEvent("VoiceMessage_Purchase", null, camera);
                break;
            default:
                break;
        }
    }

    /**
     * 读取设备的语音留言配置
     */
    private void loadLeaveMsgInfo() {
        // With no camera there is no device to ask, and leaveMsgInfo stays as it was.
        if (camera == null)
            return;

        showProgress();
        commander.sendCgiCommand(camera, "cmd=getLeaveMsgInfo", new CameraCallback() {

            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                String result = response.toString();
                // A fresh object on each reply, so a field whose tag is missing keeps what new
                // LeaveMsgInfo() gave it, not the previous reply's value.
                leaveMsgInfo = new LeaveMsgInfo();
                AppLogger.logError("", "getLeaveMsgInfo" + result);
                // Each value is cut out as the substring between its opening and closing tag: a
                // reply containing <isEnable>1</isEnable> gives "1" and isEnable 1. A non-numeric
                // value throws, and the catch ends parsing, so later tags stay unset. The views
                // still refresh afterwards.
                try {
                    if (result.contains("<isEnable>") && result.contains("</isEnable>"))
                        leaveMsgInfo.isEnable = Integer.parseInt(result.substring(result.indexOf("<isEnable>") + "<isEnable>".length(), result.indexOf("</isEnable>")));
                    if (result.contains("<LeaveMsgType>") && result.contains("</LeaveMsgType>"))
                        leaveMsgInfo.LeaveMsgType = Integer.parseInt(result.substring(result.indexOf("<LeaveMsgType>") + "<LeaveMsgType>".length(), result.indexOf("</LeaveMsgType>")));
                    if (result.contains("<LeaveMsgRingtone>") && result.contains("</LeaveMsgRingtone>"))
                        leaveMsgInfo.LeaveMsgRingtone = Integer.parseInt(result.substring(result.indexOf("<LeaveMsgRingtone>") + "<LeaveMsgRingtone>".length(), result.indexOf("</LeaveMsgRingtone>")));
                    if (result.contains("<isExistAudiofile>") && result.contains("</isExistAudiofile>"))
                        leaveMsgInfo.isExistAudiofile = Integer.parseInt(result.substring(result.indexOf("<isExistAudiofile>") + "<isExistAudiofile>".length(), result.indexOf("</isExistAudiofile>")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshViews();
            }

            @Override
            public void onFailure() {
                hideProgress("");

                // The error message is shown only when the inherited popwindow exists.
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }

            @Override
            public void onError(Object response, int error) {
                hideProgress("");

                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshViews() {
        // Each flag is compared to 1, so any other value shows as off, the default ringtone or the
        // missed mode. The settings rows are hidden while messages are disabled.
        if (leaveMsgInfo != null) {
            tb_voice_message.setChecked(1 == leaveMsgInfo.isEnable);
            tv_voice_setting.setText(1 == leaveMsgInfo.LeaveMsgRingtone ? R.string.voice_message_voice_setting_custom : R.string.voice_message_voice_setting_default);
            tv_message_method.setText(1 == leaveMsgInfo.LeaveMsgType ? R.string.voice_message_message_method_immediately : R.string.voice_message_message_method_missed);
            ll_voice_message_set.setVisibility(1 == leaveMsgInfo.isEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 查询云服务状态并显示对应提示
     */
    private void loadCloudStatus(Camera camera) {
        // The camera's MAC address is the key for the server query. Without one there is nothing
        // to ask, and the hint views stay as the layout set them.
        if (camera == null)
            return;

        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }

        final GetCurrentCloudServerRequest request = new GetCurrentCloudServerRequest(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                CurrentCloudServcer cloudServcer = (CurrentCloudServcer) result;
                if (cloudServcer != null) {
                    ECloudServiceStatus status = cloudServcer.getStatus();
                    // Only ACTIVE_SUCCESS shows the expired text with the end time formatted as
                    // MM-dd-yyyy on a new line, and it hides subscribe. The four no-service states
                    // show the no-service text along with subscribe. Any other status leaves both
                    // views untouched.
                    switch (status) {
                        case ACTIVE_SUCCESS:
                            tv_cloud_service_expired.setVisibility(View.VISIBLE);
                            tv_cloud_service_expired.setText(R.string.voice_message_cloud_service_expired);
                            tv_cloud_service_expired.append("\n" + DateUtils.formatDate("MM-dd-yyyy", cloudServcer.getEndTime()));
                            tv_cloud_service_subscribe.setVisibility(View.GONE);
                            break;
                        case FREE_SERVICE:
                        case NO_SERVER:
                        case NOT_ACTIVE:
                        case GRANT_FAIL:
                            tv_cloud_service_expired.setVisibility(View.VISIBLE);
                            tv_cloud_service_expired.setText(R.string.voice_message_cloud_service_no_have);
                            tv_cloud_service_subscribe.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int resultCode, String err) {

            }
        }, request).build());
    }

    /**
     * 设置留言开关
     */
    private void setVoiceMessageEnabled(boolean enable) {
        // Without a camera or previously read settings, this flips the toggle back and returns,
        // since the set command must carry the other two values from leaveMsgInfo.
        if (camera == null || leaveMsgInfo == null) {
            tb_voice_message.setChecked(!enable);
            return;
        }

        if (enable) {
            AnalyticsTracker.getInstance().logEvent("VoiceMessage_ON", null, camera);
        }
        showProgress();
        // The flag changes before the device answers. previousEnable lets both failure paths put
        // it back.
        final int previousEnable = leaveMsgInfo.isEnable;
        leaveMsgInfo.isEnable = enable ? 1 : 0;
        // Sends all three values together: enabling with type 1 and ringtone 0 sends
        // cmd=setLeaveMsgInfo&isEnable=1&LeaveMsgType=1&LeaveMsgRingtone=0. isExistAudiofile is
        // not sent.
        String cmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsgInfo.isEnable
                + "&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType
                + "&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
        commander.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                AppLogger.logError("", "setLeaveMsgInfo" + response.toString());
                // Redraws so the settings rows show or hide to match the new flag.
                refreshViews();
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // Restores the flag and redraws, which also sets the toggle back to the last known
                // device state.
                leaveMsgInfo.isEnable = previousEnable;
                refreshViews();
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
            }

            @Override
            public void onError(Object response, int error) {
                hideProgress("");
                leaveMsgInfo.isEnable = previousEnable;
                refreshViews();
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
            }
        });
    }
}
