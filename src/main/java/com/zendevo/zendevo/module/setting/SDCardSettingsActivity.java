/*
 * SD card settings hub whose rows open the SD card info screen and the recording schedule screen.
 * The info screen is opened for a result. When it reports result code 2 after a successful format,
 * this screen remembers that and returns the same code to its own opener when the user leaves by
 * back button or back key. The activity is added to AppGlobals.foregroundActivities in create and
 * removed in destroy.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

public class SDCardSettingsActivity extends BaseActivity {
    private boolean sdCardChanged = false;

    @Override
    public void create() {
        setContentView(R.layout.activity_sdcard_settings);
        ButterKnife.bind(this);
        // Paired with the removal in destroy, so the collection holds this activity only between
        // create and destroy.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    private void initControl() {
        TextView tv_desc = findViewById(R.id.navigate_title);
        tv_desc.setText(getResources().getString(R.string.sd_card_settings));
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick({
            R.id.btn_navigate_left,
            R.id.ly_sd_card_info,
            R.id.ly_recording_schedule
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                if (sdCardChanged) {
                    Intent in = new Intent();
                    setResult(2, in);
                    this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                finish();
                break;
            case R.id.ly_recording_schedule:
                UiUtils.startActivity(this, ScheduleRecordingActivity.class, false);
                break;
            case R.id.ly_sd_card_info:
                // onActivityResult checks for request code 1 together with result code 2.
                Intent intent = new Intent(this, SDCardInfoActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled info screen, leaves the flag
        // unchanged.
        if (1 == requestCode && 2 == resultCode) {
            sdCardChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Same result handling as the back button, so the opener sees code 2 whichever way the
        // user leaves.
        if (sdCardChanged) {
            Intent in = new Intent();
            setResult(2, in);
            SDCardSettingsActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.onBackPressed();
    }
}
