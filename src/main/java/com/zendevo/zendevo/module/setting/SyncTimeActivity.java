/*
 * Shows and edits a camera's clock settings: the device time, the time zone, automatic sync, and
 * the time and date display formats. The camera comes from the application attribute store in
 * initControl, and every request goes through ELLARAMethodImpl with a CameraCallback. Successful
 * reads and format writes pass through formatDeviceTime and then updateTimeViews, which redraws
 * every view and hides the progress indicator. The format pickers and the two sync controls call
 * showProgress before their request, and the callbacks hide it again. The zone read from the
 * device is stored in timeZoneOffset and passed to the NTP screen.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.DevSystemTime;

import java.io.Serializable;
import java.util.HashMap;

public class SyncTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the request code for DSTTimeActivity and as the result code that
     * onActivityResult compares against. The delayed reload therefore depends on the DST screen
     * returning this value.
     */
    static public int dstRequestCode = 1;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_mobile_time)
    TextView tv_mobile_time;
    @BindView(R.id.tv_time_zone)
    TextView tv_time_zone;
    @BindView(R.id.tv_time_format)
    TextView tv_time_format;
    @BindView(R.id.tv_date_format)
    TextView tv_date_format;
    /**
     * Its checked state mirrors whether the device's timeSource is 0. Tapping it sends the new
     * checked state to the camera.
     */
    @BindView(R.id.tb_auto_sync)
    ToggleButton mTbAutoSync;


    private Camera camera;
    private ELLARAMethodImpl sdkMethod;
    private Handler handler = new Handler();
    /**
     * Holds the device zone value with its sign flipped and is set in updateTimeViews. It stays 0
     * until a read succeeds, and it is the value the NTP screen receives.
     */
    private int timeZoneOffset;
    /**
     * The index order matches the device's timeFormat field: 0 is the 12-hour mode that
     * getAmPmMarker and formatHour test for, and 1 is 24-hour.
     */
    String[] timeFormats = {"12H", "24H"};

    /**
     * The index order matches dateFormat in formatDeviceTime: 0 puts the year first with dashes, 1
     * the day first and 2 the month first. updateTimeViews indexes this array with the device
     * value, so a value outside 0 to 2 throws there.
     */
    String[] dateFormats = {"YYYY-MM-DD", "DD/MM/YYYY", "MM/DD/YYYY"};


    /**
     * Returns true when the handle check fails or the product info has not loaded yet, after
     * showing the setting_logining_device message over ly_include. Callers return before
     * showProgress, so no spinner is left running.
     */
    private boolean checkDeviceNotReady() {
        if (!camera.checkHandle() || camera.getProductAllInfo() == null) {
            popwindow.showMessage(ly_include, R.string.setting_logining_device);
            return true;
        }
        return false;
    }

    /**
     * Opens a wheel anchored at the bottom of ly and dims the window to half alpha. It preselects
     * the entry whose text equals tv's current text, and a chosen index is handed to
     * onDateFormatSelected, which sends it to the camera.
     */
    private void showDateFormatPicker(final String[] mData, final TextView tv, String title) {

        WheelPopupWindow wheelPopupWindow = new WheelPopupWindow(SyncTimeActivity.this, mData, title);

        wheelPopupWindow.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wheelPopupWindow.setWindowAlpha(SyncTimeActivity.this, 0.5f);
        wheelPopupWindow.setSelectListener(index -> tv.setText(mData[index]));

        // When tv is empty or matches no entry, no index is set and the wheel keeps its own
        // default position.
        String profile = tv.getText().toString();
        if (!TextUtils.isEmpty(profile)) {
            for (int i = 0; i < mData.length; i++) {
                if (profile.equals(mData[i])) {
                    wheelPopupWindow.setSelectedIndex(i);
                }
            }
        }
        wheelPopupWindow.setSelectListener(index -> onDateFormatSelected(wheelPopupWindow, index));
    }

    /**
     * Follows the same flow as showDateFormatPicker with timeFormats. The chosen index becomes the
     * device's timeFormat, so choosing 12H sends 0.
     */
    private void showTimeFormatPicker(final String[] mData, final TextView tv, String title) {

        WheelPopupWindow wheelPopupWindow = new WheelPopupWindow(SyncTimeActivity.this, mData, title);
        wheelPopupWindow.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        wheelPopupWindow.setWindowAlpha(SyncTimeActivity.this, 0.5f);
        wheelPopupWindow.setSelectListener(index -> tv.setText(mData[index]));
        String profile = tv.getText().toString();
        if (!TextUtils.isEmpty(profile)) {
            for (int i = 0; i < mData.length; i++) {
                if (profile.equals(mData[i])) {
                    wheelPopupWindow.setSelectedIndex(i);
                }
            }
        }

        wheelPopupWindow.setSelectListener(index -> onTimeFormatSelected(wheelPopupWindow, index));
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_sync_time);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);

        initControl();
    }

    /**
     * Only 12-hour mode (0) gets a marker. hour is the 24-hour value, so 12 to 23 give PM and 0 to
     * 11 give AM, with a Chinese marker pair when the UI language is Chinese. In 24-hour mode the
     * result is empty, which leaves a trailing space in formatDeviceTime's output.
     */
    private String getAmPmMarker(int hour, int timeFormat) {
        if (timeFormat == 0) {
            if (CameraUtils.isChineseLanguage()) {
                return hour > 11 ? "下午" : "上午";
            }
            return hour > 11 ? "PM" : "AM";
        }
        return "";
    }

    /**
     * Pads by string length: 7 becomes "07" and 12 stays "12". A one-digit negative such as -5
     * already has two characters and is returned unchanged.
     */
    private String padTwoDigits(int value) {
        if (Integer.toString(value).length() < 2) {
            return "0" + value;
        }
        return Integer.toString(value);
    }

    /**
     * For 12H the hour is reduced modulo 12, so 15 gives "03" and both 0 and 12 give "12". The
     * change stays local, so getAmPmMarker still sees the 24-hour value.
     */
    private String formatHour(int hour, int timeFormat) {
        if (timeFormat == 0) {
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        return padTwoDigits(hour);
    }

    /**
     * Builds the date, then hour:minute, then the marker, in the layout chosen by dateFormat; any
     * value other than 0 or 1 falls to the month-first layout. For example, dateFormat 1, hour 15,
     * minute 4 and timeFormat 0 give day/month/year followed by "03:04 PM". loadDeviceTime passes
     * false. The format writes and the sync button pass true so the zone shift is applied first.
     */
    private String formatDeviceTime(DevSystemTime systemTime, boolean adjustTimeZone) {
        // Hour 10 with timeZone -28800 gives 18; minutes, day, month and year roll over.
        if (adjustTimeZone) {
            DateUtils.shiftByTimeZone(systemTime);
        }
        String str;

        if (systemTime.dateFormat == 0) {
            str = systemTime.year + "-" + padTwoDigits(systemTime.mon) + "-"
                    + padTwoDigits(systemTime.day) + " "
                    + formatHour(systemTime.hour, systemTime.timeFormat) + ":"
                    + padTwoDigits(systemTime.minute) + " "
                    + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        } else if (1 == systemTime.dateFormat) {
            str = padTwoDigits(systemTime.day) + "/" + padTwoDigits(systemTime.mon) + "/"
                    + systemTime.year + " "
                    + formatHour(systemTime.hour, systemTime.timeFormat) + ":"
                    + padTwoDigits(systemTime.minute) + " "
                    + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        } else {
            str = padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + "/"
                    + systemTime.year + " "
                    + formatHour(systemTime.hour, systemTime.timeFormat) + ":"
                    + padTwoDigits(systemTime.minute) + " "
                    + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        }
        return str;
    }

    private void initControl() {
        this.sdkMethod = new ELLARAMethodImpl();
        this.navigate_title.setText(R.string.setting_sync_time);
        // Reads the camera stored under global_current_camera. It may be null, and each request
        // path checks for that before use. The same key is written back before the DST and NTP
        // screens open.
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    /**
     * A read-only refresh: on failure or error the views stay as they were and nothing is shown.
     * updateTimeViews still hides progress even though this path never shows it.
     */
    public void loadDeviceTime(Camera camera) {
        if (camera == null) {
            return;
        }
        this.sdkMethod.getSystemTime(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                DevSystemTime systemTime = (DevSystemTime) jsonObject;
                if (systemTime == null) {
                    return;
                }
                String timeString = SyncTimeActivity.this.formatDeviceTime(systemTime, false);
                SyncTimeActivity.this.updateTimeViews(timeString, systemTime);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object errorInfo, int extraMsg) {

            }
        });
    }

    /**
     * format is the picker index into dateFormats. On success, progress is hidden and the label is
     * set from the requested index. updateTimeViews then overwrites the label with the dateFormat
     * the device returned. A null result stops after the label update, and the failure and error
     * paths toast set_fail.
     */
    public void setDateFormat(Camera camera, int format) {
        if (camera == null) {
            return;
        }
        this.sdkMethod.setDateFormat(camera, format, new CameraCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                SyncTimeActivity.this.hideProgress(0);
                // Guards against the field being null, as it is once unbind has cleared it.
                if (SyncTimeActivity.this.tv_date_format != null) {

                    SyncTimeActivity.this.tv_date_format.setText(dateFormats[format]);
                }
                DevSystemTime systemTime = (DevSystemTime) jsonObject;
                if (systemTime == null) {
                    return;
                }
                String str = SyncTimeActivity.this.formatDeviceTime(systemTime, true);
                SyncTimeActivity.this.updateTimeViews(str, systemTime);
            }

            @Override
            public void onFailure() {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this,
                        SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }

            @Override
            public void onError(Object errorInfo, int errorCode) {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this,
                        SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }
        });
    }

    /**
     * Mirrors setDateFormat for timeFormats; format 0 switches the device to 12-hour display.
     */
    public void setTimeFormat(Camera camera, int format) {
        if (camera == null) {
            return;
        }

        this.sdkMethod.setTimeFormat(camera, format, new CameraCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                SyncTimeActivity.this.hideProgress(0);
                if (SyncTimeActivity.this.tv_time_format != null) {

                    SyncTimeActivity.this.tv_time_format.setText(timeFormats[format]);
                }
                DevSystemTime systemTime = (DevSystemTime) jsonObject;
                if (systemTime == null) {
                    return;
                }
                String str = SyncTimeActivity.this.formatDeviceTime(systemTime, true);
                SyncTimeActivity.this.updateTimeViews(str, systemTime);
            }

            @Override
            public void onFailure() {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }

            @Override
            public void onError(Object errorInfo, int errorCode) {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this,
                        SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }
        });
    }

    /**
     * The callbacks only hide progress or report failure. After a failed request the toggle keeps
     * the state the user gave it until the next read resets it from timeSource.
     */
    public void setAutoSync(Camera camera, boolean cbSync) {
        if (camera == null) {
            return;
        }

        this.sdkMethod.setAutoTimeSync(camera, cbSync, new CameraCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                SyncTimeActivity.this.hideProgress(0);
            }

            @Override
            public void onFailure() {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this,
                        SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }

            @Override
            public void onError(Object errorInfo, int errorCode) {
                SyncTimeActivity.this.hideProgress(0);
                ToastUtil.showCustomTipToast(SyncTimeActivity.this,
                        SyncTimeActivity.this.getResources().getString(R.string.set_fail));
            }
        });
    }

    /**
     * Issues a getSystemTime read and redraws the views with the zone-shifted result. A null
     * result only hides the progress shown by onClick, while failure and error both go through
     * showSyncFailure.
     */
    public void syncMobileTimeToCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        this.sdkMethod.getSystemTime(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                DevSystemTime systemTime = (DevSystemTime) jsonObject;
                if (systemTime == null) {
                    SyncTimeActivity.this.hideProgress(0);
                    return;
                }
                String str = SyncTimeActivity.this.formatDeviceTime(systemTime, true);
                SyncTimeActivity.this.updateTimeViews(str, systemTime);
            }

            @Override
            public void onFailure() {
                SyncTimeActivity.this.showSyncFailure();
            }

            @Override
            public void onError(Object errorInfo, int errorCode) {
                SyncTimeActivity.this.showSyncFailure();
            }
        });
    }

    /**
     * Hides progress before showing the fs_sync_time_to_cam_fail toast, so both failure paths of
     * syncMobileTimeToCamera end the same way.
     */
    public void showSyncFailure() {
        hideProgress(0);
        ToastUtil.showCustomTipToast(
                this, getResources().getString(R.string.fs_sync_time_to_cam_fail));
    }

    /**
     * Dismisses the wheel first so it closes even with no camera. Progress is shown only when a
     * request will go out, because setDateFormat's callbacks are what hide it.
     */
    private void onDateFormatSelected(WheelPopupWindow wheelPopupWindow, int index) {
        wheelPopupWindow.dismiss();
        if (this.camera == null) {
            return;
        }
        showProgress();
        this.setDateFormat(this.camera, index);
    }

    /**
     * Same order as onDateFormatSelected, sending the index to setTimeFormat.
     */
    private void onTimeFormatSelected(WheelPopupWindow wheelPopupWindow, int index) {
        wheelPopupWindow.dismiss();
        if (this.camera == null) {
            return;
        }
        showProgress();
        this.setTimeFormat(this.camera, index);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Waits 3000 ms before reading the time back. The camera is checked again when the
        // Runnable runs.
        if(resultCode == dstRequestCode){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(camera != null){
                        loadDeviceTime(camera);
                    }
                }
            }, 3000);
        }
    }

    @OnClick({R.id.tb_auto_sync, R.id.ly_ntp_time, R.id.ly_dst_time, R.id.ll_dst_time_format, R.id.ll_dst_date_format
            , R.id.bt_sync_time, R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        // All seven ids bound in the view binder arrive here. The toggle and sync cases need a
        // camera and a ready device before showing progress, while the picker and screen cases run
        // without checking the camera.
        switch (v.getId()) {
            case R.id.tb_auto_sync:
                if (this.camera == null) {
                    return;
                }
                // Checked before showProgress, so an unready device shows its message without
                // leaving a spinner.
                if (checkDeviceNotReady()) {
                    return;
                }
                showProgress();
                setAutoSync(this.camera, mTbAutoSync.isChecked());
                break;
            case R.id.bt_sync_time:
                if (this.camera == null) {
                    return;
                }
                if (checkDeviceNotReady()) {
                    return;
                }
                showProgress();
                syncMobileTimeToCamera(this.camera);
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ll_dst_date_format:
                showDateFormatPicker(dateFormats, tv_date_format, getString(R.string.sync_time_date_format));

                break;
            case R.id.ly_dst_time:
                // Stored again under the same key the next screen reads, so it gets this camera,
                // which may be null.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
                startActivityForResult(new Intent(this, DSTTimeActivity.class), dstRequestCode);
                break;
            case R.id.ly_ntp_time:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
                HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
                // Boxed as an Integer, which is Serializable. The value is 0 if no read has
                // succeeded yet.
                extras.put("timeZoneOffset", this.timeZoneOffset);
                UiUtils.startActivityWithExtrasAndTransition(this, NtpTimeActivity.class, false,
                        extras, true);
                break;
            case R.id.ll_dst_time_format:
                showTimeFormatPicker(timeFormats, tv_time_format, getString(R.string.sync_time_time_format));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every return to this screen, including from the DST and NTP screens, rereads the device
     * time. onActivityResult adds a second, delayed read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(camera != null){
            loadDeviceTime(camera);
        }
    }

    /**
     * Refreshes every view from one device reading and always ends by hiding progress. Empty time
     * text is skipped. The zone is stored negated, so a timeZone of -28800 becomes 28800 before
     * DateUtils.formatTimeZone renders it. The toggle is checked when timeSource is 0.
     */
    public void updateTimeViews(String time, DevSystemTime systemTime) {
        if ((this.tv_mobile_time != null) && (!TextUtils.isEmpty(time))) {
            this.tv_mobile_time.setText(time);
        }
        if (this.tv_time_zone != null) {
            this.timeZoneOffset = -systemTime.timeZone;
            this.tv_time_zone.setText(DateUtils.formatTimeZone(this.timeZoneOffset));
        }
        if (this.mTbAutoSync != null) {
            this.mTbAutoSync.setChecked(systemTime.timeSource == 0);
        }
        if (this.tv_date_format != null) {

            this.tv_date_format.setText(dateFormats[systemTime.dateFormat]);
        }
        if (this.tv_time_format != null) {

            this.tv_time_format.setText(timeFormats[systemTime.timeFormat]);
        }
        hideProgress(0);
    }
}
