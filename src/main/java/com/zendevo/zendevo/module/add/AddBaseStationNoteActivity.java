/*
 * Shows numbered instructions for adding either a base station or an NVR, then opens the matching
 * capture screen. initControl reads the caller's "add_device_choise" extra once and keeps it in
 * addDeviceChoice. That value decides both the text and picture shown and which capture activity
 * onClick starts. The capture screen is started for a result, and its return finishes this screen.
 * While alive, the activity is listed in AppGlobals.foregroundActivities.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.BaseStationCaptureActivity;
import com.zxing.activity.DeviceCaptureActivity;

public class AddBaseStationNoteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_add_step_one)
    TextView tv_add_step_one;
    @BindView(R.id.tv_add_step_two)
    TextView tv_add_step_two;
    @BindView(R.id.tv_add_step_three)
    TextView tv_add_step_three;
    @BindView(R.id.tv_add_step_four)
    TextView tv_add_step_four;
    @BindView(R.id.btn_add_station_next)
    Button mBtnAddStationNext;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.iv_device_note_power_pic)
    ImageView iv_device_note_power_pic;
    /**
     * Empty until initControl copies the caller's extra. Only the two values compared in
     * initControl and onClick change behaviour.
     */
    private String addDeviceChoice = "";
    // Request code of the capture screen; this screen closes once it returns
    private int requestCode = 100001;

    @Override
    public void create() {
        // The layout must supply every id the binder looks up, or ButterKnife.bind fails before
        // initControl runs.
        setContentView(R.layout.activity_add_device_note);
        ButterKnife.bind(this);

        // Paired with the remove in destroy, so the activity stays in the shared list between the
        // two calls.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);

    }

    private void initControl() {

        mNavigateTitle.setText(R.string.tittle_add_device);
        addDeviceChoice = getIntent().getStringExtra("add_device_choise");
        // A base station gets four steps and the power-on picture. A value other than the two
        // compared leaves the layout's own text and image unchanged.
        if (addDeviceChoice.equals("add_device_choise_basestation")) {
            tv_add_step_one.setText(R.string.add_station_note_1);
            tv_add_step_two.setText(R.string.add_station_note_2);
            tv_add_step_three.setText(R.string.add_station_note_3);
            tv_add_step_four.setText(R.string.add_station_note_4);
            iv_device_note_power_pic.setBackgroundResource(R.drawable.add_devices_power_on);
        } else if (addDeviceChoice.equals("add_device_choise_nvr")) {
            tv_add_step_one.setText(R.string.add_nvr_note_1);
            tv_add_step_two.setText(R.string.add_nvr_note_2);
            tv_add_step_three.setText(R.string.add_nvr_note_3);
            iv_device_note_power_pic.setBackgroundResource(R.drawable.add_nvr_power_on);
            // NVR setup has only three steps, so the fourth line is hidden rather than left
            // showing layout text.
            tv_add_step_four.setVisibility(View.GONE);
        }

    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                UiUtils.closeActivity(this);
                // The slide-out animation is applied right after closing, and only when leaving by
                // the back button.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_add_station_next:
                if (addDeviceChoice.equals("add_device_choise_basestation")) {
                    Intent cameraSetStep1Intent = new Intent(this, BaseStationCaptureActivity.class);

                    // The enum is sent by ordinal, so the capture screen must map the int back
                    // using the same constant order. Reordering ECaptureType changes the value
                    // sent.
                    cameraSetStep1Intent.putExtra("capture_type", ECaptureType.CAPTURE_BASESTATION_UID.ordinal());

                    // Both branches use the same request code, so onActivityResult treats either
                    // capture screen alike. With an unmatched choice, the next button does
                    // nothing.
                    startActivityForResult(cameraSetStep1Intent, requestCode);
                } else if (addDeviceChoice.equals("add_device_choise_nvr")) {
                    Intent cameraSetStep1Intent = new Intent(this, DeviceCaptureActivity.class);

                    cameraSetStep1Intent.putExtra("capture_type", ECaptureType.CAPTURE_NVR_UID.ordinal());

                    startActivityForResult(cameraSetStep1Intent, requestCode);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked, so a cancelled capture closes this screen just as a
        // completed one does.
        if (requestCode == this.requestCode) {
            AddBaseStationNoteActivity.this.finish();
        }
        // super still runs after finish, so the base class sees every result, including ones with
        // other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
