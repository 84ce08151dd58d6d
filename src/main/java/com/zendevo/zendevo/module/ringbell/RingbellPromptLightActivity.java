/*
 * Shows a doorbell's prompt-light setting as an on/off radio pair. create reads the current camera
 * from the application attributes, builds the camera client, inflates the layout and binds the
 * views. It then runs initControl, which must come after binding because it uses rg_vision_status.
 * initControl sets the title and sends a getBellLightConfig command; the alarmRecordSecs value in
 * the reply chooses the checked button through applyVisionStatus. The left navigation button
 * closes the screen.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class RingbellPromptLightActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rg_vision_status)
    RadioGroup rg_vision_status;

    @BindView(R.id.rb_vision_on)
    RadioButton rb_vision_on;

    @BindView(R.id.rb_vision_off)
    RadioButton rb_vision_off;
    /**
     * Both start at 0 and change only when the config reply carries the matching tag with an
     * integer inside it.
     */
    int preRecordEnabled;
    int preRecordSecs;
    private ELLARAMethodImpl cameraClient;
    private Camera currentCamera;
    /**
     * True only while applyVisionStatus is checking a button, so the checked-change listener can
     * tell that change from one the user makes.
     */
    private boolean applyingStatus;

    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.prompt_light);
        loadBellLightConfig(currentCamera, "cmd=getBellLightConfig");

        rg_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A change the user makes shows progress; a change made inside applyVisionStatus
                // is skipped.
                if (!applyingStatus) {
                    showProgress();
                }
            }
        });

    }

    /**
     * A value of 30 checks the on button and 60 checks the off button. Any other value, including
     * the 0 used when the tag is missing or unparseable, leaves the checked state as it was.
     */
    private void applyVisionStatus(int alarmRecordSecs) {
        applyingStatus = true;
        if (alarmRecordSecs == 30) {
            this.rb_vision_on.setChecked(true);
        } else if (alarmRecordSecs == 60) {
            this.rb_vision_off.setChecked(true);
        }
        // setChecked notifies the group listener before it returns, so the flag is cleared only
        // after that listener has seen it set.
        applyingStatus = false;
    }

    @Override
    public void create() {
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraClient = new ELLARAMethodImpl();
        setContentView(R.layout.ringbell_prompt_light_activity);
        ButterKnife.bind(this);
        initControl();
    }

    /**
     * Progress is shown until the callback runs, and success, failure and error each hide it.
     */
    public void loadBellLightConfig(Camera currentCamera, String cmd) {
        showProgress();
        cameraClient.sendCgiCommand(currentCamera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object response) {
                hideProgress("");
                String strContent = response.toString();
                AppLogger.logError("", "getBellLightConfig" + strContent);
                // Stays 0 when the tag is missing or its text is not an integer.
                int alarmRecordSecs = 0;
                // A single try covers all three tags, so a parse failure in one tag skips the tags
                // after it.
                try {
                    if (strContent.contains("<alarmRecordSecs>") && strContent.contains("</alarmRecordSecs>")) {
                        // For a reply containing <alarmRecordSecs>30</alarmRecordSecs>, the start
                        // index skips the 17-character opening tag and the substring is "30",
                        // which parses to 30. Only the first occurrence of each tag is read.
                        String alarmRecordSecsText = strContent.substring(strContent.indexOf("<alarmRecordSecs>") + "<alarmRecordSecs>".length(), strContent.indexOf("</alarmRecordSecs>"));
                        alarmRecordSecs = Integer.parseInt(alarmRecordSecsText);
                    }

                    if (strContent.contains("<isEnablePreRecord>") && strContent.contains("</isEnablePreRecord>")) {
                        String preRecordEnabledText = strContent.substring(strContent.indexOf("<isEnablePreRecord>") + "<isEnablePreRecord>".length(), strContent.indexOf("</isEnablePreRecord>"));
                        preRecordEnabled = Integer.parseInt(preRecordEnabledText);
                    }

                    if (strContent.contains("<preRecordSecs>") && strContent.contains("</preRecordSecs>")) {
                        String preRecordSecsText = strContent.substring(strContent.indexOf("<preRecordSecs>") + "<preRecordSecs>".length(), strContent.indexOf("</preRecordSecs>"));
                        preRecordSecs = Integer.parseInt(preRecordSecsText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when parsing threw, using whatever alarmRecordSecs held by then.
                applyVisionStatus(alarmRecordSecs);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onError(Object obj, int errno) {
                hideProgress("");
            }
        });
    }

    @Override
    public void destroy() {

    }

    @OnClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // Plays the slide-back animation as the activity closes.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }


}
