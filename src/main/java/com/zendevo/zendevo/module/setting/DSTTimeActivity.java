/*
 * Screen that reads and edits a device's daylight-saving rule and clock. create binds the views,
 * builds the label arrays, picks the current camera and starts loading. The load has two steps:
 * getSystemTime, then getDst, and each success fills shared fields that the save paths need. The
 * toggle sends only the DST flag and clock, with empty params. The save button maps the picked
 * labels back to numbers, serialises dstTime and sends it with the clock. syncDeviceTime converts
 * the clock captured at load before each send, and on failure it copies the captured values back.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.WheelPopupWindow;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.DevSystemTime;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 夏令时设置界面
 */
public class DSTTimeActivity extends BaseActivity {


    @BindView(R.id.ly_navigate_rightsave)
    View ly_navigate_rightsave;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_from_month)
    TextView tv_from_month;
    @BindView(R.id.tv_from_week)
    TextView tv_from_week;
    @BindView(R.id.tv_from_day)
    TextView tv_from_day;
    @BindView(R.id.tv_from_hour)
    TextView tv_from_hour;
    @BindView(R.id.tv_to_month)
    TextView tv_to_month;
    @BindView(R.id.tv_to_week)
    TextView tv_to_week;
    @BindView(R.id.tv_to_day)
    TextView tv_to_day;
    @BindView(R.id.tv_to_hour)
    TextView tv_to_hour;
    @BindView(R.id.tb_time_dst)
    ToggleButton tb_time_dst;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_dst_time)
    TextView tv_dst_time;
    @BindView(R.id.ly_from_month)
    View ly_from_month;
    @BindView(R.id.ly_from_week)
    View ly_from_week;
    @BindView(R.id.ly_from_day)
    View ly_from_day;
    @BindView(R.id.ly_from_hour)
    View ly_from_hour;
    @BindView(R.id.ly_to_month)
    View ly_to_month;
    @BindView(R.id.ly_to_week)
    View ly_to_week;
    @BindView(R.id.ly_to_day)
    View ly_to_day;
    @BindView(R.id.ly_to_hour)
    View ly_to_hour;
    @BindView(R.id.ly_dst_time)
    View ly_dst_time;

    /**
     * Device whose settings are read and written. initControl sets it from an application
     * attribute, and every service call passes it.
     */
    private Camera camera;

    /**
     * Client for the device calls: getSystemTime, getDst and setSystemTime.
     */
    private ELLARAMethodImpl timeService;

    /**
     * Display labels double as lookup keys. saveDstTime turns a label back into a number by its
     * position, so each array must hold distinct strings in the order the device's numbering
     * expects.
     */
    private String[] monthNames;
    private String[] weekDayNames;
    private String[] weekOrdinalNames;
    private String[] hourNames;
    private String[] aheadOfTimeOptions;

    /**
     * Device clock record from getSystemTime. It is null until that load succeeds, and both save
     * paths refuse to run while it or dstTime is null.
     */
    private DevSystemTime devSystemTime;

    /**
     * The device's DST rule from getDst. Its month, week, day and hour beans carry start (S) and
     * end (E) codes.
     */
    private DSTTime dstTime;

    /**
     * Snapshot of the device clock and advance taken at load. syncDeviceTime builds the time it
     * sends from these values, not from devSystemTime, and its failure handlers copy them back.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int aheadOfTime;


    /**
     * 显示获取信息出错界面
     */
    public void showGetInfoError() {
        // Hides the spinner first so a failed load does not leave progress showing. The message is
        // skipped when the base class popup is null.
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
    }

    /**
     * Same pattern as showGetInfoError, with the set-failure message; both save paths and all send
     * failures end here.
     */
    public void showSetError() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }


    @Override
    public void create() {
        setContentView(R.layout.activity_dst_time);
        // The views must be bound before initControl, because it writes to navigate_title.
        ButterKnife.bind(this);
        // Registered here and removed again in destroy.
        AppGlobals.foregroundActivities.add(this);
        // initControl must run before the load, because it creates timeService and sets camera,
        // and loadDevSystemTime needs both.
        initControl();
        loadDevSystemTime(camera);
    }

    private void initControl() {
        // Index i holds month code i + 1, so code 1 is the first label and code 12 the last.
        monthNames = new String[]{
                getString(R.string.face_roll_date_month_1),
                getString(R.string.face_roll_date_month_2),
                getString(R.string.face_roll_date_month_3),
                getString(R.string.face_roll_date_month_4),
                getString(R.string.face_roll_date_month_5),
                getString(R.string.face_roll_date_month_6),
                getString(R.string.face_roll_date_month_7),
                getString(R.string.face_roll_date_month_8),
                getString(R.string.face_roll_date_month_9),
                getString(R.string.face_roll_date_month_10),
                getString(R.string.face_roll_date_month_11),
                getString(R.string.face_roll_date_month_12)
        };

        // Day codes start at Monday: code 1 maps to index 0 and code 7, Sunday, to index 6.
        weekDayNames = new String[]{
                getString(R.string.activity_dst_time_monday),
                getString(R.string.activity_dst_time_tuesday),
                getString(R.string.activity_dst_time_wednesday),
                getString(R.string.activity_dst_time_thursday),
                getString(R.string.activity_dst_time_friday),
                getString(R.string.activity_dst_time_saturday),
                getString(R.string.activity_dst_time_sunday),
        };

        // Week ordinals 1 to 4 count from the start of the month, and code 5 is the "last" label
        // at index 4.
        weekOrdinalNames = new String[]{
                getString(R.string.activity_dst_time_first),
                getString(R.string.activity_dst_time_second),
                getString(R.string.activity_dst_time_third),
                getString(R.string.activity_dst_time_tourth),
                getString(R.string.activity_dst_time_last),
        };

        // Unlike the other arrays, hour codes are 0-based: code 7 is index 7, "07".
        hourNames = new String[]{
                "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"
        };

        // Minute choices for the advance shown in tv_dst_time. saveDstTime parses the chosen text
        // with Integer.parseInt, so every entry must stay a plain integer.
        aheadOfTimeOptions = new String[]{
                "0", "30", "60", "90", "120",
        };

        timeService = new ELLARAMethodImpl();

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        navigate_title.setText(R.string.activity_sync_time_dst);
    }

    /**
     * Second stage of loading, run only after getSystemTime succeeds. It fills both columns from
     * the device's DST rule and takes the toggle state and advance from the devSystemTime1 passed
     * in.
     */
    private void showDstTime(final DevSystemTime devSystemTime1) {
        timeService.getDst(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Returns early when the bound views are null, as they are after unbinding, so a
                // late reply touches no views.
                if (tv_from_day == null) {
                    return;
                }
                if (result == null) {
                    showGetInfoError();
                    return;
                }
                // A code outside its array, such as month 0 or 13, throws out of the indexing
                // below. The catch turns that into the load error instead of a crash.
                try {
                    dstTime = (DSTTime) result;
                    if (dstTime == null) {
                        showGetInfoError();
                        return;
                    }
                    DSTTime.MonthBean month = dstTime.getMonth();
                    // Codes are 1-based: a start month of 3 shows monthNames[2], the third label.
                    tv_from_month.setText(monthNames[month.getS() - 1]);
                    tv_to_month.setText(monthNames[month.getE() - 1]);
                    DSTTime.WeekBean week = dstTime.getWeek();
                    tv_from_week.setText(weekOrdinalNames[week.getS() - 1]);
                    tv_to_week.setText(weekOrdinalNames[week.getE() - 1]);
                    DSTTime.DayBean day = dstTime.getDay();
                    tv_from_day.setText(weekDayNames[day.getS() - 1]);
                    tv_to_day.setText(weekDayNames[day.getE() - 1]);
                    DSTTime.HourBean hour = dstTime.getHour();
                    // Hours index directly: a start hour of 2 shows "02".
                    tv_from_hour.setText(hourNames[hour.getS()]);
                    tv_to_hour.setText(hourNames[hour.getE()]);
                    // With DST off, the rule editor and the save button are hidden, leaving only
                    // the toggle.
                    if (devSystemTime1.isDst == 1) {
                        tb_time_dst.setChecked(true);
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        tb_time_dst.setChecked(false);
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                    // The advance is shown as plain minutes, for example 30 becomes "30". That
                    // matches an aheadOfTimeOptions entry, so the picker can preselect it.
                    tv_dst_time.setText("" + devSystemTime1.aheadOfTime);
                    hideProgress("");
                } catch (Exception e) {
                    e.printStackTrace();
                    showGetInfoError();
                }
            }

            @Override
            public void onFailure() {
                showGetInfoError();
            }

            @Override
            public void onError(Object result, int errorCode) {
                showGetInfoError();
            }
        });
    }


    /**
     * Run from the save button. It reads the form back into dstTime and devSystemTime, then sends
     * both.
     */
    private void saveDstTime() {
        String fromMonth = tv_from_month.getText().toString();
        String fromWeek = tv_from_week.getText().toString();
        String fromDay = tv_from_day.getText().toString();
        String fromHour = tv_from_hour.getText().toString();
        String toMonth = tv_to_month.getText().toString();
        String toWeek = tv_to_week.getText().toString();
        String toDay = tv_to_day.getText().toString();
        String toHour = tv_to_hour.getText().toString();
        String timeDst = tv_dst_time.getText().toString();
        // Every label must be filled and both loads must have succeeded; otherwise nothing is
        // changed or sent.
        if (devSystemTime == null || dstTime == null || TextUtils.isEmpty(fromMonth)
                || TextUtils.isEmpty(fromWeek) || TextUtils.isEmpty(fromDay) || TextUtils.isEmpty(fromHour)
                || TextUtils.isEmpty(toMonth) || TextUtils.isEmpty(toWeek) || TextUtils.isEmpty(toDay)
                || TextUtils.isEmpty(toHour) ||TextUtils.isEmpty(timeDst)) {
            showSetError();
            return;
        }
        // A start and end in the same month is refused with a toast, before devSystemTime is
        // touched.
        if(fromMonth.equals(toMonth)){
            ToastUtil.showShortToast(R.string.activity_dst_time_tip);
            return;
        }
        if (tb_time_dst.isChecked()) {
            devSystemTime.isDst = 1;
        } else {
            devSystemTime.isDst = 0;
        }
        // This sets devSystemTime.aheadOfTime, but syncDeviceTime's shift reads the aheadOfTime
        // field captured at load.
        devSystemTime.aheadOfTime = Integer.parseInt(timeDst);
        // Reverse lookup, for example the label at index 2 becomes start month 3. If no label
        // matches, the old code in dstTime stays.
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(fromMonth)) {
                dstTime.getMonth().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < monthNames.length; i++) {
            if (monthNames[i].equals(toMonth)) {
                dstTime.getMonth().setE(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekOrdinalNames.length; i++) {
            if (weekOrdinalNames[i].equals(fromWeek)) {
                dstTime.getWeek().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekOrdinalNames.length; i++) {
            if (weekOrdinalNames[i].equals(toWeek)) {
                dstTime.getWeek().setE(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            if (weekDayNames[i].equals(fromDay)) {
                dstTime.getDay().setS(i + 1);
                break;
            }
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            if (weekDayNames[i].equals(toDay)) {
                dstTime.getDay().setE(i + 1);
                break;
            }
        }
        // Hours are stored as the index itself, with no + 1: "09" becomes 9.
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(fromHour)) {
                dstTime.getHour().setS(i);
                break;
            }
        }
        for (int i = 0; i < hourNames.length; i++) {
            if (hourNames[i].equals(toHour)) {
                dstTime.getHour().setE(i);
                break;
            }
        }
        // Only dstTime is serialised into params. A non-empty params is what tells
        // syncDeviceTime's callbacks that this was a full save.
        String params = (new Gson()).toJson(dstTime);
        syncDeviceTime(devSystemTime, params);
    }

    @Override
    public void destroy() {
        // Undoes the registration made in create.
        AppGlobals.foregroundActivities.remove(this);
    }

    @OnClick({R.id.ly_dst_time, R.id.tb_time_dst, R.id.ly_from_month, R.id.ly_from_week, R.id.ly_from_day, R.id.ly_from_hour, R.id.ly_to_month, R.id.ly_to_week, R.id.ly_to_day, R.id.ly_to_hour,
            R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_dst_time:
                showOptionPicker(aheadOfTimeOptions, tv_dst_time);
                break;
            // The toggle syncs at once with empty params, sending only the flag and clock. Turning
            // DST off also zeroes the advance.
            case R.id.tb_time_dst:
                if (devSystemTime == null || dstTime == null) {
                    showSetError();
                    return;
                }
                if (tb_time_dst.isChecked()) {
                    devSystemTime.isDst = 1;
                } else {
                    devSystemTime.isDst = 0;
                    devSystemTime.aheadOfTime = 0;
                }
                syncDeviceTime(devSystemTime, "");
                break;
            case R.id.ly_from_month:
                showOptionPicker(monthNames, tv_from_month);
                break;
            case R.id.ly_from_week:
                showOptionPicker(weekOrdinalNames, tv_from_week);
                break;
            case R.id.ly_from_day:
                showOptionPicker(weekDayNames, tv_from_day);
                break;
            case R.id.ly_from_hour:
                showOptionPicker(hourNames, tv_from_hour);
                break;
            case R.id.ly_to_month:
                showOptionPicker(monthNames, tv_to_month);
                break;
            case R.id.ly_to_week:
                showOptionPicker(weekOrdinalNames, tv_to_week);
                break;
            case R.id.ly_to_day:
                showOptionPicker(weekDayNames, tv_to_day);
                break;
            case R.id.ly_to_hour:
                showOptionPicker(hourNames, tv_to_hour);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                saveDstTime();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a wheel picker over options. Picking a row writes that option's text into textView,
     * which is the only place the labels change.
     */
    private void showOptionPicker(final String[] options, final TextView textView) {
        WheelPopupWindow wheelPopupWindow = new WheelPopupWindow(this, options);
        // Anchored at the bottom centre of the R.id.ly root, and the window behind it is dimmed to
        // half opacity.
        wheelPopupWindow.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wheelPopupWindow.setWindowAlpha(this, 0.5f);
        wheelPopupWindow.setSelectListener(new WheelPopupWindow.OnWheelSelectListener() {
            @Override
            public void onSelect(int position) {
                textView.setText(options[position]);
            }
        });

        // Preselects the row matching the current text. An empty label returns after the popup is
        // already shown, so the wheel opens at its default row.
        String currentSelectedValue = textView.getText().toString();
        if (TextUtils.isEmpty(currentSelectedValue)) {
            return;
        }
        for (int i = 0; i < options.length; i++) {
            if (currentSelectedValue.equals(options[i])) {
                wheelPopupWindow.setSelectedIndex(i);
            }
        }
    }

    /**
     * 加载设备时间信息
     *
     * @param camera 设备信息
     */
    public void loadDevSystemTime(Camera camera) {
        // With a null camera no request follows and the load error is shown.
        showProgress();
        if (camera == null) {
            showGetInfoError();
            return;
        }

        timeService.getSystemTime(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is stored before the null check, so a failed load leaves
                // devSystemTime null and the save paths blocked.
                devSystemTime = (DevSystemTime) result;
                if (devSystemTime == null) {
                    showGetInfoError();
                    return;
                }
                // Snapshot kept apart from devSystemTime, because syncDeviceTime overwrites the
                // record's date fields before it sends.
                year = devSystemTime.year;
                month = devSystemTime.mon;
                day = devSystemTime.day;
                hour = devSystemTime.hour;
                minute = devSystemTime.minute;
                second = devSystemTime.sec;
                aheadOfTime = devSystemTime.aheadOfTime;
                // The DST rule is requested only after the clock arrives, because showDstTime
                // reads isDst and aheadOfTime from it.
                showDstTime(devSystemTime);
            }

            @Override
            public void onFailure() {
                showGetInfoError();
            }

            @Override
            public void onError(Object result, int errorCode) {
                showGetInfoError();
            }
        });
    }

    /**
     * Pushes devSystemTime1 and optional DST params to the device. Empty params means the toggle
     * called it; non-empty means a full save, and the callbacks branch on that. Both callers have
     * already checked that dstTime is non-null, which the advance check below needs.
     */
    private void syncDeviceTime(final DevSystemTime devSystemTime1, final String params) {
        showProgress();

        int timeZone = devSystemTime1.timeZone;

        // The time comes from the load snapshot, joined with dashes and not zero-padded: hour 10,
        // minute 5, second 7 end in "10-5-7". It is passed with the device time zone to
        // DateUtils.convertTimeZone, and an empty result stops with the set error.
        String utcTime = DateUtils.convertTimeZone(year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second, timeZone);
        if (TextUtils.isEmpty(utcTime)) {
            showSetError();
            return;
        }
        // The converted string must hold six dash-separated integers in year-to-second order.
        String[] split = utcTime.split("-");
        devSystemTime1.year = Integer.parseInt(split[0]);
        devSystemTime1.mon = Integer.parseInt(split[1]);
        devSystemTime1.day = Integer.parseInt(split[2]);
        devSystemTime1.hour = Integer.parseInt(split[3]);
        devSystemTime1.minute = Integer.parseInt(split[4]);
        devSystemTime1.sec = Integer.parseInt(split[5]);

        // When the rule flags an advance, the converted time is moved back by the advance in
        // minutes. With 30, 1800 seconds come off, so 10-15-0 becomes 09-45-00. Going through Date
        // rolls the day, month or year back when the shift crosses midnight.
        if(dstTime.getHasAheadOfTime()==1) {
            try {
                SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd-HH-mm-ss");
                String time1 = devSystemTime1.year + "-" + devSystemTime1.mon + "-" + devSystemTime1.day + "-" + devSystemTime1.hour + "-" + devSystemTime1.minute + "-" + devSystemTime1.sec;
                AppLogger.logError("","time1"+time1);
                // Parsing works on the unpadded fields built above, and any parse failure lands in
                // the catch below, which stops the send.
                Long timeDate = format.parse(time1).getTime() / 1000;
                timeDate = timeDate - aheadOfTime * 60;
                String time2 = format.format(new Date(timeDate * 1000));
                AppLogger.logError("","time2"+time2);
                String[] split1 = time2.split("-");
                devSystemTime1.year = Integer.parseInt(split1[0]);
                devSystemTime1.mon = Integer.parseInt(split1[1]);
                devSystemTime1.day = Integer.parseInt(split1[2]);
                devSystemTime1.hour = Integer.parseInt(split1[3]);
                devSystemTime1.minute = Integer.parseInt(split1[4]);
                devSystemTime1.sec = Integer.parseInt(split1[5]);

            } catch (Exception e) {
                e.printStackTrace();
                showSetError();
                return;
            }
        }
        timeService.setSystemTime(camera, devSystemTime1, params, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                // After a toggle sync, the form's visibility follows the flag just sent.
                if (TextUtils.isEmpty(params)) {
                    if (devSystemTime1.isDst == 1) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                } else {
                    Intent intent = new Intent();
                    // After a full save, the result is set with SyncTimeActivity's code and the
                    // screen closes with a slide-out animation.
                    setResult(SyncTimeActivity.dstRequestCode, intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            }

            @Override
            public void onFailure() {
                showSetError();
                if (TextUtils.isEmpty(params)) {
                    // After a failed toggle, visibility goes back to the state before the toggle:
                    // a failed switch-off shows the editor again.
                    if (devSystemTime1.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }
                // Puts the loaded clock values back into the shared devSystemTime, undoing the
                // conversion and shift written above.
                devSystemTime1.year = year;
                devSystemTime1.mon = month;
                devSystemTime1.day = day;
                devSystemTime1.hour = hour;
                devSystemTime1.minute = minute;
                devSystemTime1.sec = second;
            }

            @Override
            public void onError(Object result, int errorCode) {
                // Same handling as onFailure, so a device error and a failed call look alike to
                // the user.
                showSetError();
                if (TextUtils.isEmpty(params)) {
                    if (devSystemTime1.isDst == 0) {
                        scrollview.setVisibility(View.VISIBLE);
                        ly_navigate_rightsave.setVisibility(View.VISIBLE);
                    } else {
                        scrollview.setVisibility(View.GONE);
                        ly_navigate_rightsave.setVisibility(View.GONE);
                    }
                }
                devSystemTime1.year = year;
                devSystemTime1.mon = month;
                devSystemTime1.day = day;
                devSystemTime1.hour = hour;
                devSystemTime1.minute = minute;
                devSystemTime1.sec = second;
            }
        });
    }
}
