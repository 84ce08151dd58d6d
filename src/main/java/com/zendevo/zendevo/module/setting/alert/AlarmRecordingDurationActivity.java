/*
 * Lets the user choose how many seconds a camera records after an alarm. On create, the screen
 * takes the current camera from the application, builds a command client, binds the views and
 * sends a get command whose reply is scanned for three tags. The alarm duration from the reply
 * checks a radio button, and the two pre-record values are kept in fields. Tapping a radio button
 * sends a set command that repeats those kept values along with the new duration, and the screen
 * closes on success. Progress is shown before each command and hidden in every callback.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class AlarmRecordingDurationActivity extends BaseActivity implements
        View.OnClickListener {

    private Camera camera;
    private ELLARAMethodImpl commandClient;
    /**
     * Set only from the get reply and sent back unchanged by saveRecordDuration. If loading failed
     * or a tag was absent, 0 is sent.
     */
    int preRecordEnabled = 0;
    int preRecordSecs = 0;

    @BindView(R.id.rb_secs_10)
    RadioButton rb_secs_10;
    @BindView(R.id.rb_secs_30)
    RadioButton rb_secs_30;
    @BindView(R.id.rb_secs_60)
    RadioButton rb_secs_60;
    @BindView(R.id.rb_secs_120)
    RadioButton rb_secs_120;

    private void initControl() {
        this.<TextView>findViewById(R.id.navigate_title).setText(
                R.string.alarm_recording_duration);

        loadRecordConfig(camera, "cmd=getAlarmRecordConfig");
    }

    /**
     * Values other than 10, 30, 60 and 120 fall back to 10, so a reply of 45 or a missing tag (0)
     * both check the 10-second button. setChecked does not fire the click listener, so showing the
     * loaded value never triggers a save.
     */
    private void selectDurationRadio(int secs) {
        switch (secs) {
            case 10:
                rb_secs_10.setChecked(true);
                break;
            case 30:
                rb_secs_30.setChecked(true);
                break;
            case 60:
                rb_secs_60.setChecked(true);
                break;
            case 120:
                rb_secs_120.setChecked(true);
                break;
            default:
                rb_secs_10.setChecked(true);
                break;
        }
    }

    @Override
    public void create() {
        // The camera is whatever the application stored under this key, and the same instance is
        // used for both the get and set commands.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        commandClient = new ELLARAMethodImpl();

        setContentView(R.layout.alarm_recording_duratio_activity);
        // Must come after setContentView, because binding looks up the radio buttons in the
        // inflated layout and the load reply later uses them.
        ButterKnife.bind(this);

        initControl();
    }

    @Override
    public void destroy() {

    }

    public void loadRecordConfig(final Camera camera, String cmdParam) {
        showProgress();
        commandClient.sendCgiCommand(camera, cmdParam, new CameraCallback() {

            @Override
            public void onSuccess(Object paramObject) {
                hideProgress("");
                String str = paramObject.toString();
                AppLogger.logError("", "getAlarmRecordConfig" + str);

                // Stays 0 when the tag is missing or its text fails to parse, and
                // selectDurationRadio turns 0 into 10.
                int alarmRecordSecs = 0;

                // The three tags share one try block, so a parse failure in an earlier tag skips
                // the later ones and leaves them at 0.
                try {
                    if (str.contains("<alarmRecordSecs>")
                            && str.contains("</alarmRecordSecs>")) {
                        // Takes the text between the opening and closing tags, so
                        // "<alarmRecordSecs>30</alarmRecordSecs>" yields "30", which parses to 30.
                        alarmRecordSecs = Integer
                                .parseInt(str.substring(
                                        str.indexOf("<alarmRecordSecs>") + "<alarmRecordSecs>"
                                                .length(),
                                        str.indexOf("</alarmRecordSecs>")));
                    }

                    if (str.contains("<isEnablePreRecord>")
                            && str.contains("</isEnablePreRecord>")) {
                        preRecordEnabled = Integer
                                .parseInt(str.substring(
                                        str.indexOf("<isEnablePreRecord>") + "<isEnablePreRecord>"
                                                .length(),
                                        str.indexOf("</isEnablePreRecord>")));
                    }

                    if (str.contains("<preRecordSecs>")
                            && str.contains("</preRecordSecs>")) {
                        preRecordSecs = Integer
                                .parseInt(str.substring(
                                        str.indexOf("<preRecordSecs>") + "<preRecordSecs>"
                                                .length(),
                                        str.indexOf("</preRecordSecs>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, because the exception is caught above.
                selectDurationRadio(alarmRecordSecs);
            }

            @Override
            public void onFailure() {
                // On failure or error no button is checked, and the pre-record fields stay at 0.
                hideProgress("");
            }

            @Override
            public void onError(Object paramObject, int paramInt) {
                hideProgress("");
            }
        });
    }

    public void saveRecordDuration(final Camera camera, int secs) {

        // For example, with pre-record enabled as 1 for 5 seconds and a 60-second choice, this
        // builds cmd=setAlarmRecordConfig&isEnablePreRecord=1&preRecordSecs=5&alarmRecordSecs=60.
        String cmdParam = "cmd=setAlarmRecordConfig&isEnablePreRecord="
                + preRecordEnabled
                + "&preRecordSecs="
                + preRecordSecs
                + "&alarmRecordSecs=" + secs;

        showProgress();
        commandClient.sendCgiCommand(camera, cmdParam, new CameraCallback() {
            @Override
            public void onSuccess(Object paramObject) {
                hideProgress("");
                String respStr = paramObject.toString();
                AppLogger.logError("", "setAlarmRecordConfig" + respStr);
                // The screen closes only on success, and on failure or error it stays open.
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onError(Object paramObject, int paramInt) {
                hideProgress("");
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View paramView) {
        int id = paramView.getId();
        switch (id) {
            // The back button closes the screen without saving, with a slide-in-from-left
            // animation.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;

            // Alarm recording duration choices
            case R.id.rb_secs_10:
                saveRecordDuration(camera, 10);
                break;

            case R.id.rb_secs_30:
                saveRecordDuration(camera, 30);
                break;

            case R.id.rb_secs_60:
                saveRecordDuration(camera, 60);
                break;

            case R.id.rb_secs_120:
                saveRecordDuration(camera, 120);
                break;
            default:
                break;
        }
    }
}
