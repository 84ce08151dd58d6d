/*
 * Lets the user edit the daily start and end times of a rule's effective period and returns them
 * to the caller. initControl builds a full-screen popup with an hour wheel (0–23) and a minute
 * wheel (0–59). It seeds the four time fields and both labels from the intent, defaulting to 00:00
 * through 23:59. Tapping the start or end row sets editingMode, moves the wheels to that time and
 * shows the popup; its OK button writes the wheel values into the label and fields that
 * editingMode selects. Save checks that the end is after the start, then finishes with result code
 * 4 and the four values.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.OnWheelChangedListener;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

public class IOTRuleEffectivePeriodActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.effective_period_start_time)
    TextView effective_period_start_time;
    @BindView(R.id.effective_period_end_time)
    TextView effective_period_end_time;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    /**
     * Wheel indexes equal the values they show, since both adapters start at 0 with step 1, so
     * getCurrentItem and setCurrentItem need no conversion.
     */
    private WheelView hourWheel, minuteWheel;
    public View popupView;
    public PopupWindow periodPopup;
    private LayoutInflater inflater;
    /**
     * Together with the end defaults, these cover the whole day, 00:00 to 23:59, when the intent
     * carries no values.
     */
    private int startHour = 0;
    public int startMinute = 0, endHour = 23, endMinute = 59;
    //0,开始时间；1，结束时间
    private int editingMode = 0;

    @Override
    public void create() {
        setContentView(R.layout.iot_rule_effective_period_view);
        // Views must be bound before initControl, which reads ly_navigate_save and both labels.
        ButterKnife.bind(this);
        initControl();
    }

    private void initControl() {
        TextView tv_title = (TextView) findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.iot_rule_manage_effective_period));
        ly_navigate_save.setVisibility(View.VISIBLE);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.alert_cycle_schedule, null, true);
        // The popup fills the screen and takes focus, and touching outside it can dismiss it.
        periodPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        periodPopup.setAnimationStyle(R.style.animFade);
        periodPopup.setOutsideTouchable(true);
        // The popup's cancel and OK buttons report to this activity's onClick, so one switch
        // handles both screen and popup clicks.
        popupView.findViewById(R.id.btn_plan_day_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.btn_plan_day_ok).setOnClickListener(this);

        hourWheel = (WheelView) popupView.findViewById(R.id.wv_hour);
        NumericWheelAdapter nwa = new NumericWheelAdapter(0, 23, 1);
        hourWheel.setAdapter(nwa);
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);

        minuteWheel = (WheelView) popupView.findViewById(R.id.wv_mins);
        NumericWheelAdapter adap = new NumericWheelAdapter(0, 59, 1, "%02d");
        minuteWheel.setAdapter(adap);
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        hourWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // On each hour change, and likewise on each minute change below, the minute wheel
                // gets a fresh 0–59 adapter, so the minute range never depends on the hour.
                NumericWheelAdapter adapter = new NumericWheelAdapter(0, 59, 1, "%02d");
                minuteWheel.setAdapter(adapter);
            }
        });
        minuteWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                NumericWheelAdapter adapter = new NumericWheelAdapter(0, 59, 1, "%02d");
                minuteWheel.setAdapter(adapter);
            }
        });

        Intent i = getIntent();
        if (i != null) {
            startHour = i.getIntExtra("effectiveStartHour", 0);
            startMinute = i.getIntExtra("effectiveStartMin", 0);
            endHour = i.getIntExtra("effectiveEndHour", 23);
            endMinute = i.getIntExtra("effectiveEndMin", 59);
            // Labels are written as HH:MM because validatePeriod later parses the label text, not
            // the int fields.
            effective_period_start_time.setText(formatTwoDigits(startHour) + ":" + formatTwoDigits(startMinute));
            effective_period_end_time.setText(formatTwoDigits(endHour) + ":" + formatTwoDigits(endMinute));
        }

    }

    /**
     * Pads only single-character strings, so 5 becomes "05" while 12 and 59 stay as they are.
     */
    private String formatTwoDigits(int input) {
        String temp = String.valueOf(input);
        if (temp.length() == 1) {
            temp = "0" + input;
        }
        return temp;
    }

    /**
     * 校验结束时间必须大于开始时间
     */
    private boolean validatePeriod() {
        // The check reads the labels, which updatePeriod and initControl keep in step with the int
        // fields.
        int timeStart = parseTime(effective_period_start_time.getText().toString());
        int timeEnd = parseTime(effective_period_end_time.getText().toString());
        // Times compare as HHMM numbers, e.g. 08:30 is 830 and 17:05 is 1705. An end equal to or
        // before the start is refused. A start of 00:00 parses to 0 and passes with any later end.
        if (timeStart >= timeEnd) {
            MessagePopup popwindow = this.popwindow;
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_1);
            }
            return false;
        }

        return true;
    }

    private void updatePeriod(int newHour, int newMinute) {
        String newTimeStr = formatTwoDigits(newHour) + ":" + formatTwoDigits(newMinute);

        // editingMode is only ever set to 0 or 1 in this class, so one of the two branches runs.
        switch (editingMode) {
            case 0:
                effective_period_start_time.setText(newTimeStr);
                startHour = newHour;
                startMinute = newMinute;
                break;
            case 1:
                effective_period_end_time.setText(newTimeStr);
                endHour = newHour;
                endMinute = newMinute;
                break;
        }
    }

    /**
     * Drops the colon and reads the rest as a decimal number, so "07:45" gives 745; an empty or
     * null string gives 0. It relies on the labels holding HH:MM text.
     */
    public Integer parseTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            int endIndex = time.indexOf(":");
            return Integer.parseInt(new StringBuffer(time.substring(0, endIndex)).append(time.substring(endIndex + 1)).toString());
        }
        return 0;
    }

    /**
     * 控件点击事件处理
     *
     * @param view 事件触发的控件对象
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.effective_period_start:
                // The wheels are moved to the stored start time before the popup shows, so
                // pressing OK without scrolling keeps the value, and cancelling changes nothing.
                editingMode = 0;
                hourWheel.setCurrentItem(startHour);
                minuteWheel.setCurrentItem(startMinute);
                periodPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.effective_period_end:
                editingMode = 1;
                hourWheel.setCurrentItem(endHour);
                minuteWheel.setCurrentItem(endMinute);
                periodPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.ly_navigate_save:
                // Example: a start of 22:00 and an end of 06:00 compare as 2200 against 600, so
                // saving is refused and the screen stays open.
                if (validatePeriod()) {
                    Intent intent = new Intent();
                    intent.putExtra("effectiveStartHour", startHour);
                    intent.putExtra("effectiveStartMin", startMinute);
                    intent.putExtra("effectiveEndHour", endHour);
                    intent.putExtra("effectiveEndMin", endMinute);
                    // Result code 4 carries the four values under the same keys this screen reads
                    // from its incoming intent, so they can be passed back in when the screen is
                    // opened again.
                    this.setResult(4, intent);
                    this.finish();
                    this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }

                break;
            case R.id.btn_plan_day_cancel:
                if (periodPopup != null) {
                    periodPopup.dismiss();
                }

                break;
            case R.id.btn_plan_day_ok:
                // updatePeriod writes to the start or the end side, depending on the editingMode
                // set when the popup was opened.
                updatePeriod(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                if (periodPopup != null) {
                    periodPopup.dismiss();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {

    }
}
