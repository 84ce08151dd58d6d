/*
 * Lets the user pick the leave-message mode: a LeaveMsgType of 1 is the immediately mode, and any
 * other value is the missed mode. The settings arrive from the caller as the leaveMsgInfo intent
 * extra, and refreshCheckIcons marks the current mode. A tap on either row switches the check
 * marks at once and sends all three values with setLeaveMsgInfo. Success closes the screen;
 * failure restores the old type and its check mark.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.ellara.sdk.ipc.LeaveMsgInfo;

/**
 * 语音留言方式
 */
public class VoiceMessageMethodActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_message_immediately_check)
    ImageView iv_message_immediately_check;
    @BindView(R.id.iv_message_missed_check)
    ImageView iv_message_missed_check;


    /**
     * Sends the set command to the camera and reports the outcome through CameraCallback.
     */
    private CameraOps commander;
    private Camera camera;

    // 设备语音留言参数
    private LeaveMsgInfo leaveMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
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

    @Override
    public void create() {
        setContentView(R.layout.voice_message_method_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
    }

    private void initControl() {
        commander = new ELLARAMethodImpl();
        camera = ((Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false));

        navigate_title.setText(R.string.voice_message_title);

        // Null when the caller had no settings yet. In that case no mark is refreshed, and taps
        // change only the icons.
        leaveMsgInfo = (LeaveMsgInfo) getIntent().getSerializableExtra("leaveMsgInfo");

        // 刷留言方式选中状态
        refreshCheckIcons();
    }

    @OnClick({R.id.rl_message_immediately, R.id.rl_message_missed, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_message_immediately:
                // The icons switch before the device answers, and the failure paths put them back.
                iv_message_missed_check.setVisibility(View.INVISIBLE);
                iv_message_immediately_check.setVisibility(View.VISIBLE);
                setLeaveMsgType(1);
                AnalyticsTracker.getInstance().logEvent("MessageMode_immediately", null, camera);
                break;
            case R.id.rl_message_missed:
                iv_message_missed_check.setVisibility(View.VISIBLE);
                iv_message_immediately_check.setVisibility(View.INVISIBLE);
                setLeaveMsgType(0);
                AnalyticsTracker.getInstance().logEvent("MessageMode_unanswered", null, camera);
                break;
        }
    }

    /**
     * 刷新留言方式的选中状态
     */
    private void refreshCheckIcons() {
        // Any value other than 1, including 0, marks the missed mode.
        if (leaveMsgInfo != null) {
            if (leaveMsgInfo.LeaveMsgType == 1) {
                iv_message_missed_check.setVisibility(View.INVISIBLE);
                iv_message_immediately_check.setVisibility(View.VISIBLE);
            } else {
                iv_message_missed_check.setVisibility(View.VISIBLE);
                iv_message_immediately_check.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置留言方式
     */
    private void setLeaveMsgType(int type) {
        // Without a camera or settings, nothing is sent and the local type stays unchanged.
        if (camera == null || leaveMsgInfo == null)
            return;

        showProgress();
        // Kept so a failed set can roll the local copy back.
        final int previousType = leaveMsgInfo.LeaveMsgType;
        leaveMsgInfo.LeaveMsgType = type;
        // Missed mode with enable 1 and ringtone 0 sends
        // cmd=setLeaveMsgInfo&isEnable=1&LeaveMsgType=0&LeaveMsgRingtone=0.
        String cmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsgInfo.isEnable
                + "&LeaveMsgType=" + leaveMsgInfo.LeaveMsgType
                + "&LeaveMsgRingtone=" + leaveMsgInfo.LeaveMsgRingtone;
        commander.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                AppLogger.logError("", "setLeaveMsgInfo" + response.toString());
                // Closing on success returns to VoiceLeaveMessageActivity, whose onResume rereads
                // the settings from the device.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // Restores the previous type and redraws its check mark.
                leaveMsgInfo.LeaveMsgType = previousType;
                refreshCheckIcons();
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
            }

            @Override
            public void onError(Object response, int error) {
                hideProgress("");
                // Same rollback as onFailure; the error code is not used.
                leaveMsgInfo.LeaveMsgType = previousType;
                refreshCheckIcons();
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
            }
        });
    }
}
