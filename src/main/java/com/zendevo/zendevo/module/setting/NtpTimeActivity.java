/*
 * Screen that lets the user choose a UTC offset for the camera currently held by the application
 * and sends it to that camera. create binds the views, registers the activity in
 * AppGlobals.foregroundActivities and runs initControl. initControl loads the camera, builds the
 * offset table and checks the row matching the offset passed in the intent. A click on a row sends
 * the offset at the same table index through ELLARAMethodImpl.setTimeZone; success closes the
 * screen with a slide animation and failure shows a toast. The table index, the onClick switch and
 * the container's child order must stay aligned, because all three refer to a row by its position.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

/**
 * Implements View.OnClickListener so the same onClick serves both the binder's listeners and any
 * listener set directly.
 */
public class NtpTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its children are read by position in initControl, so row order in the layout must match
     * timeZoneOffsets.
     */
    @BindView(R.id.ll_ntp_time_containter)
    LinearLayout ll_ntp_time_containter;
    // offsets in seconds, in the same order as the rows of ll_ntp_time_containter
    private int[] timeZoneOffsets;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_gmt_west_checked_12)
    ImageView iv_gmt_west_checked_12;
    @BindView(R.id.iv_gmt_west_checked_11)
    ImageView iv_gmt_west_checked_11;
    @BindView(R.id.iv_gmt_west_checked_10)
    ImageView iv_gmt_west_checked_10;
    @BindView(R.id.iv_gmt_west_checked_9)
    ImageView iv_gmt_west_checked_9;
    @BindView(R.id.iv_gmt_west_checked_8)
    ImageView iv_gmt_west_checked_8;
    @BindView(R.id.iv_gmt_west_checked_7)
    ImageView iv_gmt_west_checked_7;
    @BindView(R.id.iv_gmt_west_checked_6)
    ImageView iv_gmt_west_checked_6;
    @BindView(R.id.iv_gmt_west_checked_5)
    ImageView iv_gmt_west_checked_5;
    @BindView(R.id.iv_gmt_west_checked_4)
    ImageView iv_gmt_west_checked_4;
    @BindView(R.id.iv_gmt_west_checked_3_30)
    ImageView iv_gmt_west_checked_3_30;
    @BindView(R.id.iv_gmt_west_checked_3)
    ImageView iv_gmt_west_checked_3;
    @BindView(R.id.iv_gmt_west_checked_2)
    ImageView iv_gmt_west_checked_2;
    @BindView(R.id.iv_gmt_west_checked_1)
    ImageView iv_gmt_west_checked_1;
    @BindView(R.id.iv_gmt_0)
    ImageView iv_gmt_0;
    @BindView(R.id.iv_gmt_east_1)
    ImageView iv_gmt_east_1;
    @BindView(R.id.iv_gmt_east_2)
    ImageView iv_gmt_east_2;
    @BindView(R.id.iv_gmt_east_3)
    ImageView iv_gmt_east_3;
    @BindView(R.id.iv_gmt_east_3_30)
    ImageView iv_gmt_east_3_30;
    @BindView(R.id.iv_gmt_east_4)
    ImageView iv_gmt_east_4;
    @BindView(R.id.iv_gmt_east_4_30)
    ImageView iv_gmt_east_4_30;
    @BindView(R.id.iv_gmt_east_5)
    ImageView iv_gmt_east_5;
    @BindView(R.id.iv_gmt_east_5_30)
    ImageView iv_gmt_east_5_30;
    @BindView(R.id.iv_gmt_east_6)
    ImageView iv_gmt_east_6;
    @BindView(R.id.iv_gmt_east_7)
    ImageView iv_gmt_east_7;
    @BindView(R.id.iv_gmt_east_8)
    ImageView iv_gmt_east_8;
    @BindView(R.id.iv_gmt_east_9)
    ImageView iv_gmt_east_9;
    @BindView(R.id.iv_gmt_east_9_30)
    ImageView iv_gmt_east_9_30;
    @BindView(R.id.iv_gmt_east_10)
    ImageView iv_gmt_east_10;
    @BindView(R.id.iv_gmt_east_11)
    ImageView iv_gmt_east_11;
    @BindView(R.id.iv_gmt_east_12)
    ImageView iv_gmt_east_12;
    /**
     * Loaded once in initControl from the application's attribute store; may be null, in which
     * case setTimeZone does nothing.
     */
    private Camera camera;
    /**
     * Created in initControl; used only by setTimeZone to send the chosen offset to the camera.
     */
    private ELLARAMethodImpl timeSetter;

    /**
     * Must run after ButterKnife.bind, because it writes to navigate_title and reads
     * ll_ntp_time_containter and the check-mark views.
     */
    private void initControl() {
        timeSetter = new ELLARAMethodImpl();
        navigate_title.setText(R.string.ntp_time);
        // The "global_current_camera" attribute is read with false as its second argument, and the
        // result is cast to Camera without a check.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Each entry is whole or half hours times 3600, from west to east: for example -43200 is
        // -12 × 3600, -12600 is -3.5 × 3600 and 34200 is 9.5 × 3600. Index 13 holds 0.
        timeZoneOffsets = new int[]{-43200, -39600, -36000, -32400, -28800, -25200, -21600, -18000,
                -14400, -12600, -10800, -7200, -3600, 0, 3600, 7200, 10800, 12600, 14400, 16200,
                18000, 19800, 21600, 25200, 28800, 32400, 34200, 36000, 39600, 43200};

        // The default -1 equals no table entry, so when the extra is absent the loop finds no
        // match and every check mark keeps its layout-defined visibility.
        int tzOffset = getIntent().getIntExtra("timeZoneOffset", -1);
        // A linear scan over 30 entries; the break stops at the first match. For example, 28800
        // matches index 24, and the container's child 24 is expected to be the rl_gmt_east_8 row.
        for (int i = 0; i < timeZoneOffsets.length; i++) {
            if (tzOffset == timeZoneOffsets[i]) {
                // Passes the row's id rather than the index, because updateZoneSelection compares
                // against row ids; this relies on the child at index i being the row itself.
                updateZoneSelection(
                    ll_ntp_time_containter.getChildAt(i).getId());
                break;
            }
        }
    }

    /**
     * The binding must come after setContentView so the views exist, and initControl must come
     * after the binding.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_ntp_time);
        ButterKnife.bind(this);

        // Registered before initControl, and removed again in destroy.
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    /**
     * Only undoes the registration made in create.
     */
    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Returns silently when camera is null or when showLoginRequired reports the camera is not
     * ready; otherwise the request is sent and its outcome arrives through the callback.
     */
    public void setTimeZone(Camera camera, int timeZone) {
        // Checked before showLoginRequired, which dereferences camera without its own null check.
        if (camera == null) {
            return;
        }
        // The user sees a message in that case, and no request is sent.
        if (showLoginRequired()) {
            return;
        }

        // The callback is an anonymous inner class, so it refers to this activity through
        // NtpTimeActivity.this for its context and strings.
        timeSetter.setTimeZone(camera, timeZone, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // On success the screen closes with the same slide-out animation used by the back
                // button.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure() {
                // A duration of 0 is Toast.LENGTH_SHORT; the activity stays open, so the user can
                // pick again.
                Toast.makeText(NtpTimeActivity.this.getApplicationContext(), NtpTimeActivity.this.getText(R.string.set_fail), 0).show();
            }

            @Override
            public void onError(Object result, int error) {
                // An error gets the same short toast as a failure; neither result nor error is
                // read.
                Toast.makeText(NtpTimeActivity.this.getApplicationContext(), NtpTimeActivity.this.getText(R.string.set_fail), 0).show();
            }
        });
    }

    /**
     * Each row id maps to a fixed index into timeZoneOffsets; changing the table order or adding a
     * row means updating this switch and the layout together.
     */
    @Override
    @OnClick({R.id.rl_gmt_0, R.id.rl_gmt_west_12, R.id.rl_gmt_west_11,
        R.id.rl_gmt_west_10, R.id.rl_gmt_west_9, R.id.rl_gmt_west_8,
        R.id.rl_gmt_west_7, R.id.rl_gmt_west_6, R.id.rl_gmt_west_5,
        R.id.rl_gmt_west_4, R.id.rl_gmt_west_3_30, R.id.rl_gmt_west_3,
        R.id.rl_gmt_west_2, R.id.rl_gmt_west_1, R.id.rl_gmt_east_1,
        R.id.rl_gmt_east_2, R.id.rl_gmt_east_3, R.id.rl_gmt_east_3_30,
        R.id.rl_gmt_east_4, R.id.rl_gmt_east_4_30, R.id.rl_gmt_east_5,
        R.id.rl_gmt_east_5_30, R.id.rl_gmt_east_6, R.id.rl_gmt_east_7,
        R.id.rl_gmt_east_8, R.id.rl_gmt_east_9, R.id.rl_gmt_east_9_30,
        R.id.rl_gmt_east_10, R.id.rl_gmt_east_11, R.id.rl_gmt_east_12,
        R.id.btn_navigate_left

    })
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button finishes with the slide animation and sends nothing to the camera.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.rl_gmt_west_12:
                setTimeZone(camera, timeZoneOffsets[0]);
                break;
            case R.id.rl_gmt_west_11:
                setTimeZone(camera, timeZoneOffsets[1]);
                break;
            case R.id.rl_gmt_west_10:
                setTimeZone(camera, timeZoneOffsets[2]);
                break;
            case R.id.rl_gmt_west_9:
                setTimeZone(camera, timeZoneOffsets[3]);
                break;
            case R.id.rl_gmt_west_8:
                setTimeZone(camera, timeZoneOffsets[4]);
                break;
            case R.id.rl_gmt_west_7:
                setTimeZone(camera, timeZoneOffsets[5]);
                break;
            case R.id.rl_gmt_west_6:
                setTimeZone(camera, timeZoneOffsets[6]);
                break;
            case R.id.rl_gmt_west_5:
                setTimeZone(camera, timeZoneOffsets[7]);
                break;
            case R.id.rl_gmt_west_4:
                setTimeZone(camera, timeZoneOffsets[8]);
                break;
            // Example: the west_3_30 row maps to index 9, which holds -12600, that is -3.5 hours.
            case R.id.rl_gmt_west_3_30:
                setTimeZone(camera, timeZoneOffsets[9]);
                break;
            case R.id.rl_gmt_west_3:
                setTimeZone(camera, timeZoneOffsets[10]);
                break;
            case R.id.rl_gmt_west_2:
                setTimeZone(camera, timeZoneOffsets[11]);
                break;
            case R.id.rl_gmt_west_1:
                setTimeZone(camera, timeZoneOffsets[12]);
                break;
            // The zero-offset row maps to index 13, which holds 0.
            case R.id.rl_gmt_0:
                setTimeZone(camera, timeZoneOffsets[13]);
                break;
            case R.id.rl_gmt_east_1:
                setTimeZone(camera, timeZoneOffsets[14]);
                break;
            case R.id.rl_gmt_east_2:
                setTimeZone(camera, timeZoneOffsets[15]);
                break;
            case R.id.rl_gmt_east_3:
                setTimeZone(camera, timeZoneOffsets[16]);
                break;
            case R.id.rl_gmt_east_3_30:
                setTimeZone(camera, timeZoneOffsets[17]);
                break;
            case R.id.rl_gmt_east_4:
                setTimeZone(camera, timeZoneOffsets[18]);
                break;
            case R.id.rl_gmt_east_4_30:
                setTimeZone(camera, timeZoneOffsets[19]);
                break;
            case R.id.rl_gmt_east_5:
                setTimeZone(camera, timeZoneOffsets[20]);
                break;
            case R.id.rl_gmt_east_5_30:
                setTimeZone(camera, timeZoneOffsets[21]);
                break;
            case R.id.rl_gmt_east_6:
                setTimeZone(camera, timeZoneOffsets[22]);
                break;
            case R.id.rl_gmt_east_7:
                setTimeZone(camera, timeZoneOffsets[23]);
                break;
            case R.id.rl_gmt_east_8:
                setTimeZone(camera, timeZoneOffsets[24]);
                break;
            case R.id.rl_gmt_east_9:
                setTimeZone(camera, timeZoneOffsets[25]);
                break;
            case R.id.rl_gmt_east_9_30:
                setTimeZone(camera, timeZoneOffsets[26]);
                break;
            case R.id.rl_gmt_east_10:
                setTimeZone(camera, timeZoneOffsets[27]);
                break;
            case R.id.rl_gmt_east_11:
                setTimeZone(camera, timeZoneOffsets[28]);
                break;
            case R.id.rl_gmt_east_12:
                setTimeZone(camera, timeZoneOffsets[29]);
                break;
            // Any other id reaching this method does nothing in the switch but still falls through
            // to updateZoneSelection below.
            default:
                break;
        }
        // Runs for every click right after the request is sent, without waiting for its result.
        // For the back button no check mark matches its id, so all of them are hidden.
        updateZoneSelection(v.getId());
    }

    /**
     * Only calls super; view setup happens in create.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Shows exactly one check mark, the one paired with checkedId, and makes all the others
     * INVISIBLE, which keeps their space in the layout. An id that matches no row hides all of
     * them.
     */
    private void updateZoneSelection(int checkedId) {
        iv_gmt_west_checked_12.setVisibility(checkedId == R.id.rl_gmt_west_12 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_11.setVisibility(checkedId == R.id.rl_gmt_west_11 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_10.setVisibility(checkedId == R.id.rl_gmt_west_10 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_9.setVisibility(checkedId == R.id.rl_gmt_west_9 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_8.setVisibility(checkedId == R.id.rl_gmt_west_8 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_7.setVisibility(checkedId == R.id.rl_gmt_west_7 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_6.setVisibility(checkedId == R.id.rl_gmt_west_6 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_5.setVisibility(checkedId == R.id.rl_gmt_west_5 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_4.setVisibility(checkedId == R.id.rl_gmt_west_4 ? View.VISIBLE : View.INVISIBLE);
        // The west_3 and west_3_30 lines are not in table order here, which has no effect because
        // each line tests its own id independently.
        iv_gmt_west_checked_3.setVisibility(checkedId == R.id.rl_gmt_west_3 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_3_30.setVisibility(checkedId == R.id.rl_gmt_west_3_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_2.setVisibility(checkedId == R.id.rl_gmt_west_2 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_1.setVisibility(checkedId == R.id.rl_gmt_west_1 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_0.setVisibility(checkedId == R.id.rl_gmt_0 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_1.setVisibility(checkedId == R.id.rl_gmt_east_1 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_2.setVisibility(checkedId == R.id.rl_gmt_east_2 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_3.setVisibility(checkedId == R.id.rl_gmt_east_3 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_3_30.setVisibility(checkedId == R.id.rl_gmt_east_3_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_4.setVisibility(checkedId == R.id.rl_gmt_east_4 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_4_30.setVisibility(checkedId == R.id.rl_gmt_east_4_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_5.setVisibility(checkedId == R.id.rl_gmt_east_5 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_5_30.setVisibility(checkedId == R.id.rl_gmt_east_5_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_6.setVisibility(checkedId == R.id.rl_gmt_east_6 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_7.setVisibility(checkedId == R.id.rl_gmt_east_7 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_8.setVisibility(checkedId == R.id.rl_gmt_east_8 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_9.setVisibility(checkedId == R.id.rl_gmt_east_9 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_9_30.setVisibility(checkedId == R.id.rl_gmt_east_9_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_10.setVisibility(checkedId == R.id.rl_gmt_east_10 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_11.setVisibility(checkedId == R.id.rl_gmt_east_11 ? View.VISIBLE : View.INVISIBLE);
        // After this line every one of the thirty images has been set, so no earlier selection
        // stays visible.
        iv_gmt_east_12.setVisibility(checkedId == R.id.rl_gmt_east_12 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns true, after showing a message, when camera.checkHandle() is false or
     * getProductAllInfo() is null; the caller must already have ruled out a null camera.
     */
    private boolean showLoginRequired() {
        if (!camera.checkHandle() || camera.getProductAllInfo() == null) {
            // popwindow and ly_include are not declared in this class and are used here as
            // inherited members.
            popwindow.showMessage(ly_include, R.string.setting_logining_device);
            return true;
        }
        return false;
    }
}
