/*
 * Lets the user turn a do-not-disturb period on or off and pick its start and end hour, saves it
 * to the server and hands the last saved value back to the caller. initControl fills two hour
 * wheels and the toggle from the UserDisturbTimeInfo in the intent. The toggle saves at once,
 * while confirm checks the range, saves and closes on success. During a save the toggle and
 * confirm button are disabled, and both callbacks enable them again.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.request.ReportDisturbTimeRequest;
import com.zendevo.zendevo.request.ReportInfoRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

import java.util.Date;
import java.util.TimeZone;

public class ReportDisturbTimeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_report_disturb_cancel)
    Button mBtReportDisturbCancel;
    @BindView(R.id.bt_report_disturb_confirm)
    Button mBtReportDisturbConfirm;
    @BindView(R.id.tb_report_disturb_enable)
    ToggleButton mTbReportDisturbEnable;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.wv_from)
    WheelView mWvFrom;
    @BindView(R.id.wv_to)
    WheelView mWvTo;
    @BindView(R.id.ll_report_time_setting)
    LinearLayout mReportTimeSetting;
    /**
     * Starts as the intent extra and may be null; only onResponseSucceed replaces it, so every
     * exit returns the last accepted value.
     */
    private UserDisturbTimeInfo disturbInfo;

    @Override
    public void destroy() {

    }

    /**
     * ButterKnife.bind must run after setContentView and before initControl, which reads the bound
     * view fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_report_disturb_time);
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        mNavigateTitle.setText(R.string.report_disturb_tittle);
        disturbInfo = getIntent().getParcelableExtra("extra_disturb_info");
        // The wheel is built from 0, 23 with step 1. The item index is then used directly as the
        // hour, both here and in saveDisturbTime.
        mWvFrom.setAdapter(new NumericWheelAdapter(0, 23, 1, "%02d:00") {
            @Override
            public int getMaximumLength() {
                // The longest label "%02d:00" produces is five characters, e.g. "23:00".
                return 5;
            }
        });
        mWvFrom.setLabel("");
        mWvFrom.setCyclic(false);
        mWvTo.setAdapter(new NumericWheelAdapter(0, 23, 1, "%02d:00") {
            @Override
            public int getMaximumLength() {
                return 5;
            }
        });
        mWvTo.setLabel("");
        mWvTo.setCyclic(false);
        // With no extra, the toggle and wheels keep their layout defaults. The hour is the text
        // before the first colon, so "22:00:00" selects item 22, and that text must parse as an
        // integer.
        if (null != disturbInfo) {
            mReportTimeSetting.setVisibility(disturbInfo.isOpen?View.VISIBLE:View.GONE);
            mTbReportDisturbEnable.setChecked(disturbInfo.isOpen);
            if (!TextUtils.isEmpty(disturbInfo.startTime))
                mWvFrom.setCurrentItem(Integer.parseInt(disturbInfo.startTime.split(":")[0]));
            if (!TextUtils.isEmpty(disturbInfo.endTime))
                mWvTo.setCurrentItem(Integer.parseInt(disturbInfo.endTime.split(":")[0]));
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 15 gives "15".
     */
    private String formatHour(int hour) {
        return hour < 10 ? ("0" + hour) : ("" + hour);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Back press, the back arrow and cancel all end here, so the caller gets result code 1 and
     * disturbInfo even when nothing was saved. The transition override follows finish to set the
     * closing animation.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_disturb_info", disturbInfo);
        setResult(1, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @OnClick({R.id.bt_report_disturb_cancel, R.id.bt_report_disturb_confirm,
            R.id.tb_report_disturb_enable, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_navigate_left:
                finishWithResult();
                break;
            case R.id.bt_report_disturb_cancel:
                finishWithResult();
                break;
            case R.id.bt_report_disturb_confirm:
                // An invalid range shows a toast and sends nothing, and the controls stay enabled.
                if (isTimeRangeValid()) {
                    saveDisturbTime(true);
                    setControlsEnabled(false);
                }
                break;
            case R.id.tb_report_disturb_enable:
                // The setting area is shown or hidden before the server answers, and the wheels'
                // current hours are saved together with the new toggle state.
                mReportTimeSetting.setVisibility(mTbReportDisturbEnable.isChecked()?View.VISIBLE:View.GONE);
                saveDisturbTime(false);
                setControlsEnabled(false);
                break;
        }
    }

    /**
     * b is true only from confirm and means the screen closes after success. Wheel item 8 becomes
     * "08:00:00". info is built before the request, so the success callback stores exactly what
     * was sent.
     */
    private void saveDisturbTime(final boolean b) {
        final String from = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        final String to = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));
        final UserDisturbTimeInfo info = new UserDisturbTimeInfo("", from, to, mTbReportDisturbEnable.isChecked());
        ReportDisturbTimeRequest disturbTimeRequest = new ReportDisturbTimeRequest(info);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int statusCode, String errMsg) {
                // Controls come back on failure too, while disturbInfo keeps its old value.
                setControlsEnabled(true);
                // on error 4544 the device timezone is reported to the server again
                if (statusCode == 4544) {
                    syncTimeZone();
                }
                // popwindow can be null, and then the only sign of failure is that the controls
                // are enabled again.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                setControlsEnabled(true);
                disturbInfo = info;
                if (b)
                    finishWithResult();
            }
        }, disturbTimeRequest).build());
    }

    private void setControlsEnabled(boolean enabled) {
        mTbReportDisturbEnable.setEnabled(enabled);
        mBtReportDisturbConfirm.setEnabled(enabled);
    }

    private void syncTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset is cut to whole hours, so +5:30 (19800000 ms) sends 5, while the DST part
        // is sent in seconds, e.g. 3600 for one hour, and stays 0 outside daylight time.
        int offset = tz.getRawOffset() / (1000 * 3600);
        int dstOffset = 0;
        if (tz.inDaylightTime(new Date(System.currentTimeMillis()))) {
            dstOffset = tz.getDSTSavings() / 1000;
        }
        ReportInfoRequest req = new ReportInfoRequest(offset, dstOffset);
        // Sent with a null listener, so its result is not handled here.
        RequestManager.getInstance().addRequest(RequestManager.create(null, req).build());
    }

    private boolean isTimeRangeValid() {
        String from = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        String to = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));
        // Only equal hours are rejected, so a start later than the end, such as 22 to 06, passes.
        if (from.equals(to)) {
            ToastUtil.showShortToast(R.string.time_is_illegal);
            return false;
        }
        return true;
    }
}
