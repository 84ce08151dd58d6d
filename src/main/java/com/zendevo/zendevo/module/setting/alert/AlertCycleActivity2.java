/*
 * Edits a week of detection or scheduled-recording slots for the current camera, held as one long
 * bitmap per day, and writes it back to the camera on confirm. loadSchedules picks the config that
 * matches the alertType from the intent and rotates its days one place into the order used by the
 * table and the day buttons. It then fills two copies, saved (last confirmed) and edit. A table
 * click opens the editor for one day. Time input goes through minutes and rangesToBits into
 * editSchedules, and bitsToRanges rebuilds the ranges that ScheduleTable draws. Confirm rotates
 * the edit copy back with shiftLeft, writes it into that same config object and sends it; cancel
 * and a failed save copy the saved state over the edit state.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.adapter.ScheduleEditor;
import com.zendevo.zendevo.module.setting.model.TimeSlotSchedule;
import com.zendevo.zendevo.module.setting.view.SettingLoadView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 侦测排期设置：按星期编辑相机的侦测/录像排期，确认后保存到相机。
 */
public class AlertCycleActivity2 extends BaseActivity implements View.OnClickListener
        ,ScheduleTable.OnTableClickListener,SettingLoadView {

    private String TAG="AlertCycleActivity2";
    // ─── 已保存的排期（上次确认后的状态） ───
    private SparseArray<int[]> savedTimes;
    /**
     * Index i is the same day as dateCheckBoxIds[i]. It is replaced by a clone on every successful
     * save, so later edits to editSchedules never reach it.
     */
    private long[] schedules;

    // ─── 编辑中的排期（用户正在修改） ───
    private SparseArray<int[]> editTimes;
    /**
     * Written by applyTimeInput, copyToSelectedDays, setDefaultSchedule and clearSchedule. It
     * stays null if initControl found no camera, because loadSchedules is then never run.
     */
    private long[]             editSchedules;

    @BindView(R.id.navigate_title) TextView             mNavigateTitle;
    @BindView(R.id.sche_tab_ipc) ScheduleTable         mScheTab;
    @BindView(R.id.tv_cancel_ipc) TextView             mTvCancel;
    @BindView(R.id.tv_confirm_ipc) TextView             mTvConfirm;
    @BindView(R.id.schedule_time_container_ipc) LinearLayout       mLlScheduleTime;
    @BindView(R.id.rl_schedule_select_ipc) RelativeLayout       mScheduleSelect;
    @BindView(R.id.cb_sun) RadioButton           mCbSun;
    @BindView(R.id.cb_mon) RadioButton           mCbMon;
    @BindView(R.id.cb_tue)RadioButton           mCbTue;
    @BindView(R.id.cb_wed) RadioButton           mCbWed;
    @BindView(R.id.cb_thu) RadioButton           mCbThu;
    @BindView(R.id.cb_fri) RadioButton           mCbFri;
    @BindView(R.id.cb_sat) RadioButton           mCbSat;
    @BindView(R.id.tv_schedule_add_ipc)TextView             mAdd;
    @BindView(R.id.sv_schedule_time_ipc) ScrollView           mSvScheduleTime;
    @BindView(R.id.ll_schedule_date_ipc) RadioGroup           mScheduleDateGroup;

    /**
     * Read by updateRepeatText with the same day index as editSchedules.
     */
    public String[] weekNames;

    private Camera         camera;
    private ScheduleEditor scheduleAdapter;
    private int[]          dateCheckBoxIds;  // 星期单选按钮 id，按周日到周六排列

    /**
     * Read from the intent in initControl. It selects which config loadSchedules reads and
     * confirmEdit writes. A value matching no branch makes both methods do nothing.
     */
    private int alertType = AlertType.ALERT_MOTION;
    private CameraOps presenter;

    private void setDefaultSchedule() {
        // One range, 0:00 to 24:00, in the hour/minute/hour/minute layout made by bitsToRanges.
        // The same array object is put for every day.
        int[] times = {0, 0, 24, 0};
        // The bound is the number of days in editTimes. That is 7 after loadSchedules, and 0 when
        // no camera was found, in which case nothing is set.
        for (int i = 0; i <editTimes.size(); i++) {
            editTimes.put(i,times);
            editSchedules[i]=281474976710655L; // 48 个半小时段全部选中（全天）
        }
        // The default week is sent at once, with no separate confirm. Because every bitmap is
        // non-zero, the empty-week check passes.
        confirmEdit();
    }

    // ─── 取消 / 确认 ─────────────────────────────────────────────────────────

    private void cancelEdit() {
        mScheduleSelect.setVisibility(View.GONE);
        // Theme 0 takes the light colour. This undoes the grey set by onTableClick when the editor
        // opened.
        mScheTab.setBackgroundColor(getResources().getColor(
                AppGlobals.appSetting.themeStyle == 0
                        ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        // Clones are taken so that editing does not reach back into the saved copies.
        editTimes     = savedTimes.clone();
        editSchedules = schedules.clone();     // 恢复到上次确认的状态
        mScheTab.setSlots(editTimes);
        enableAddButton();
        scheduleAdapter.loadStates(schedules); // 面板也恢复到保存状态
    }

    /**
     * Saves the edited week to the camera. An all-empty week is refused with a warning dialog and
     * nothing is sent. The saved state is replaced only in onSuccess; on failure or error the
     * config gets the saved week back and onSaveFailed puts the table back to it.
     */
    private void confirmEdit() {
        // This check runs before the editor is hidden, so after the warning the user is still in
        // the editor with the edit intact.
        if (isAllEmpty(editSchedules)) { showAlarmOffWarning(); return; }

        mScheduleSelect.setVisibility(View.GONE);
        mScheTab.setBackgroundColor(getResources().getColor(
                AppGlobals.appSetting.themeStyle == 0
                        ? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));
        enableAddButton();

        // The branches mirror loadSchedules, so each type saves to the config it was loaded from.
        if (alertType == AlertType.ALERT_MOTION) {
            // Cameras that support config1 use it whatever their chip. Other cameras fall back to
            // a choice by chip type.
            if (CameraUtils.supportsMotionConfig1(camera)) {
                if(camera.getDetectConfig().getMotionDetectConfig1()!=null) {
                    showProgress();
                    // The bitmaps go into the camera's own config object before the call.
                    // shiftLeft returns a new array, so editSchedules stays in table order.
                    camera.getDetectConfig().getMotionDetectConfig1().schedule=shiftLeft(editSchedules);
                    presenter.setMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            hideProgress("");
                            // Only here does the saved state catch up with the edit; until the
                            // callback arrives, saved still holds the old week.
                            savedTimes=editTimes.clone();
                            schedules=editSchedules.clone();
                            refreshSchedule(schedules);
                        }

                        @Override
                        public void onFailure() {
                            camera.getDetectConfig().getMotionDetectConfig1().schedule = shiftLeft(schedules);
                            onSaveFailed();
                        }

                        @Override
                        public void onError(Object object, int errorCode) {
                            onFailure();
                        }
                    });
                }else {
                    // With no config, nothing is sent and no progress is shown. The edit stays as
                    // it is and only set_fail is shown, and only when popwindow exists.
                    if (popwindow!=null){
                        popwindow.showMessage(ly_include,R.string.set_fail);
                    }
                }
            }else {
                // A chip type other than Amba or Hisi matches no case, so nothing is sent and no
                // message appears.
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if(camera.getDetectConfig().getMotionDetectConfig1()!=null) {
                            showProgress();
                            camera.getDetectConfig().getMotionDetectConfig1().schedule =shiftLeft(editSchedules);
                            presenter.setMotionDetectConfig1(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    hideProgress("");
                                    savedTimes=editTimes.clone();
                                    schedules=editSchedules.clone();
                                    refreshSchedule(schedules);
                                }

                                @Override
                                public void onFailure() {
                                    camera.getDetectConfig().getMotionDetectConfig1().schedule = shiftLeft(schedules);
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object object, int errorCode) {
                                    onFailure();
                                }
                            });
                        }else {
                            if (popwindow!=null){
                                popwindow.showMessage(ly_include,R.string.set_fail);
                            }
                        }
                        break;
                    case Hisi:
                        // Hisi uses getMotionDetectConfig, not the config1 object used for Amba.
                        if(camera.getDetectConfig().getMotionDetectConfig()!=null) {
                            showProgress();
                            camera.getDetectConfig().getMotionDetectConfig().schedule =shiftLeft(editSchedules);
                            presenter.setMotionDetectConfig(camera, new CameraCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    hideProgress("");
                                    savedTimes=editTimes.clone();
                                    schedules=editSchedules.clone();
                                    refreshSchedule(schedules);
                                }

                                @Override
                                public void onFailure() {
                                    camera.getDetectConfig().getMotionDetectConfig().schedule = shiftLeft(schedules);
                                    onSaveFailed();
                                }

                                @Override
                                public void onError(Object object, int errorCode) {
                                    onFailure();
                                }
                            });
                        }else {
                            if (popwindow!=null){
                                popwindow.showMessage(ly_include,R.string.set_fail);
                            }
                        }
                        break;
                }
            }
        } else if(alertType == AlertType.ALERT_SOUND){
            if(camera.getDetectConfig().getAudioDetectConfig()!=null){
                showProgress();
                camera.getDetectConfig().getAudioDetectConfig().schedule =shiftLeft(editSchedules);
                presenter.setAudioDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes=editTimes.clone();
                        schedules=editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getAudioDetectConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        } else if(alertType == AlertType.ALERT_TYPE_TEMPERATURE){
            if(camera.getDetectConfig().getTempDetectConfig()!=null){
                showProgress();
                camera.getDetectConfig().getTempDetectConfig().schedule =shiftLeft(editSchedules);
                presenter.setTempDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes=editTimes.clone();
                        schedules=editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getTempDetectConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        } else if(alertType == AlertType.ALERT_HUMIDITY){
            if(camera.getDetectConfig().getHumidityDetectConfig()!=null){
                showProgress();
                camera.getDetectConfig().getHumidityDetectConfig().schedule =shiftLeft(editSchedules);
                presenter.setHumidityDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes=editTimes.clone();
                        schedules=editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getHumidityDetectConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        } else if(alertType == AlertType.ALERT_IO){
            if(camera.getDetectConfig().getIoAlarmConfig()!=null){
                showProgress();
                camera.getDetectConfig().getIoAlarmConfig().schedule =shiftLeft(editSchedules);
                presenter.setIoAlarmConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes=editTimes.clone();
                        schedules=editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getIoAlarmConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        } else if (alertType == AlertType.ALERT_HUMAN){
            if(camera.getDetectConfig().getHumanDetectConfig() != null){
                showProgress();
                camera.getDetectConfig().getHumanDetectConfig().schedule = shiftLeft(editSchedules);
                // Unlike the other setters, this one is also given the config object itself.
                presenter.setHumanDetectConfig(camera, camera.getDetectConfig().getHumanDetectConfig(), new CameraCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes = editTimes.clone();
                        schedules = editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getDetectConfig().getHumanDetectConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        } else if(alertType == AlertType.ALERT_SCHEDULE_RECORD){
            // The recording schedule sits on the camera itself, not under getDetectConfig.
            if(camera.getScheduleRecordConfig()!=null){
                showProgress();
                camera.getScheduleRecordConfig().schedule =shiftLeft(editSchedules);
                presenter.setScheduleRecordConfig(camera,new CameraCallback(){
                    @Override
                    public void onSuccess(Object object) {
                        hideProgress("");
                        savedTimes=editTimes.clone();
                        schedules=editSchedules.clone();
                        refreshSchedule(schedules);
                    }

                    @Override
                    public void onFailure() {
                        camera.getScheduleRecordConfig().schedule = shiftLeft(schedules);
                        onSaveFailed();
                    }

                    @Override
                    public void onError(Object object, int errorCode) {
                        onFailure();
                    }
                });
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }
        }
    }

    /** The camera refused the save: the table goes back to the saved week and a message says so. */
    private void onSaveFailed() {
        // The progress is hidden first, then cancelEdit closes the editor and reloads the saved
        // week into the table and editor.
        hideProgress("");
        cancelEdit();
        if (popwindow!=null){
            popwindow.showMessage(ly_include,R.string.set_fail);
        }
    }

    // ─── 其他操作 ─────────────────────────────────────────────────────────────

    private void copyToSelectedDays(boolean[] selectedDays, int channel) {
        // The source day's values are read once, before the loop, so the copies cannot feed into
        // each other.
        long status = editSchedules[channel];
        // The clone keeps the source day's array apart from the copies; every selected day shares
        // this one clone. A missing entry for channel throws here.
        int[] times = editTimes.get(channel).clone();
        for (int i = 0; i < selectedDays.length; i++) {
            // The source day is skipped even when it is selected.
            if (i == channel) continue;
            if (selectedDays[i]) {
                editSchedules[i] = status;
                editTimes.put(i, times);
            }
        }
        // Only the table is redrawn here; showRepeatDialog updates the editor separately with
        // copyToDays.
        mScheTab.setSlots(editTimes);
    }

    private void shiftRight(long[] mScheduleDatas) {
        // This rotates in place by one step to the right: [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f].
        // An empty array throws on this first read.
        long tmp = mScheduleDatas[mScheduleDatas.length - 1];
        for (int i = mScheduleDatas.length - 1; i > 0; i--) {
            mScheduleDatas[i] = mScheduleDatas[i - 1];
        }
        mScheduleDatas[0] = tmp;
    }

    private void loadSchedules() {
        // When a config is missing, a message is shown and schedules keeps its earlier value.
        // After initControl that is seven zeros, so the table shows an empty week.
        if (alertType == AlertType.ALERT_MOTION) {
            if(CameraUtils.supportsMotionConfig1(camera)) {
                if(camera.getDetectConfig().getMotionDetectConfig1()!=null) {
                    schedules = camera.getDetectConfig().getMotionDetectConfig1().schedule;
                }else {
                    if (popwindow!=null){
                        popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                    }
                }
            }else {
                switch (CameraUtils.getChipType(camera.getProductAllInfo())) {
                    case Amba:
                        if(camera.getDetectConfig().getMotionDetectConfig1()!=null) {
                            schedules = camera.getDetectConfig().getMotionDetectConfig1().schedule;
                        }else {
                            if (popwindow!=null){
                                popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                            }
                        }
                        break;
                    case Hisi:
                        if(camera.getDetectConfig().getMotionDetectConfig()!=null) {
                            schedules = camera.getDetectConfig().getMotionDetectConfig().schedule;
                        }else {
                            if (popwindow!=null){
                                popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                            }
                        }
                        break;
                }
            }
        } else if(alertType == AlertType.ALERT_SOUND){
            if(camera.getDetectConfig().getAudioDetectConfig()!=null){
                schedules=camera.getDetectConfig().getAudioDetectConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        } else if(alertType == AlertType.ALERT_TYPE_TEMPERATURE){
            if(camera.getDetectConfig().getTempDetectConfig()!=null){
                schedules=camera.getDetectConfig().getTempDetectConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        } else if(alertType == AlertType.ALERT_HUMIDITY){
            if(camera.getDetectConfig().getHumidityDetectConfig()!=null){
                schedules=camera.getDetectConfig().getHumidityDetectConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        } else if(alertType == AlertType.ALERT_IO){
            if(camera.getDetectConfig().getIoAlarmConfig()!=null){
                schedules=camera.getDetectConfig().getIoAlarmConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        } else if (alertType == AlertType.ALERT_HUMAN){
            if(camera.getDetectConfig().getHumanDetectConfig() != null){
                schedules = camera.getDetectConfig().getHumanDetectConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        }
        // This is a separate if rather than else-if, but alertType holds one value, so at most one
        // branch still runs.
        if(alertType == AlertType.ALERT_SCHEDULE_RECORD){
            if(camera.getScheduleRecordConfig()!=null){
                schedules=camera.getScheduleRecordConfig().schedule;
            }else {
                if (popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }
        }


        // 相机数据的星期顺序与界面相差一天：读取后循环右移一位，保存时用 shiftLeft 还原
        schedules = schedules.clone();
        shiftRight(schedules);

        // schedules is a copy of the config's array, so the shiftRight above leaves the array held
        // by the camera object in the camera's order. This loop needs at least 7 entries.
        for (int i = 0; i < 7; i++) {
            // Each day's bitmap becomes the hour/minute ranges that ScheduleTable draws.
            int[] times = bitsToRanges(schedules[i]);
            savedTimes.put(i, times);
        }

        editSchedules = schedules.clone();
        editTimes = savedTimes.clone();

        refreshSchedule(schedules);
    }

    private int[] bitsToRanges(long x) {
        // A null list from getTimeStrings leaves this null, and null is what gets returned.
        int[] ints = null;

        // Strings come in start/end pairs of "HH:mm", used as list items 2i and 2i+1.
        ArrayList<String> time= DateUtils.getTimeStrings(x);

        if (time != null) {
            // Each string yields two ints, hour and minute, so each range takes four. For example
            // ["08:00","12:30"] becomes [8,0,12,30].
            ints = new int[time.size()<<1];
            // At most 24 ranges are read. The size check on the next line skips any pair index
            // past the end of the list.
            for (int i = 0; i < 24; i++) {
                if (time.size() > i << 1) {
                    String[] start = time.get(i << 1).split(":");
                    String[] end = time.get((i << 1) + 1).split(":");
                    ints[i << 2] = Integer.parseInt(start[0]);
                    ints[(i << 2) + 1] = Integer.parseInt(start[1]);
                    ints[(i << 2) + 2] = Integer.parseInt(end[0]);
                    ints[(i << 2) + 3] = Integer.parseInt(end[1]);
                }
            }
        }

        return ints;
    }


    private boolean isAllEmpty(long[] mScheduleDatasTmp){
        // An empty array counts as empty and returns true. Every entry is logged until the first
        // non-zero one.
        for (int i = 0; i < mScheduleDatasTmp.length; i++) {
            AppLogger.logDebug(TAG,"mScheduleDatasTmp.length--"+i+"-->"+mScheduleDatasTmp[i] );
            if (mScheduleDatasTmp[i]!=0){
                return false;
            }
        }
        return true;
    }

    /**
     * The input is start/end minute pairs from applyTimeInput, where 0 means a blank field. A pair
     * is rejected only when both ends are set and start is not before end. So [600,540] fails,
     * while [0,540] and [540,0] pass.
     */
    private boolean isRangeValid(int[] ints) {
        for (int i = 0; i < ints.length / 2; i++) {
            if (ints[i << 1] > 0 && ints[(i << 1) + 1] > 0) {
                if (ints[i << 1] >= ints[(i << 1) + 1]) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * 刷新排期表格，并把排期数据加载到编辑面板
     *
     * @param mScheduleDatas 每天的排期位图
     */
    private void refreshSchedule(long[] mScheduleDatas) {
        // The table always draws editTimes; the bitmaps passed in only reach the editor. Callers
        // set editTimes to match first.
        mScheTab.setSlots(editTimes);
        mScheTab.setVisibility(View.VISIBLE);
        scheduleAdapter.loadStates(mScheduleDatas);
    }


    /**
     * 更新打开排期窗口的文字描述
     */
    private void updateRepeatText() {
        // channel is the day currently open in the editor.
        TimeSlotSchedule state = scheduleAdapter.getCurrentState();
        int channel = state.channel;

        String repeat = "";
        for (int i = 0; i < editSchedules.length; i++) {
            // A day is listed when its bitmap equals the open day's. The open day always matches
            // itself, so it is always listed.
            if (editSchedules[i] == editSchedules[channel]) {
                repeat += weekNames[i] + " ";
            }
        }

        if (!TextUtils.isEmpty(repeat)) {
            // The pattern is an escaped dot, so every '.' is removed from the joined names.
            repeat = repeat.replaceAll("\\.", "");
        }
        scheduleAdapter.setRepeatText(repeat);
    }

    private void showAlarmOffWarning() {
        // This is a one-button notice. The cancel button and the divider are hidden, and back
        // cannot close it, so only ok dismisses it.
        final Dialog mDialog = new Dialog(AlertCycleActivity2.this,
                R.style.myDialog);
        mDialog.setContentView(R.layout.common_confirm_dialog);
        mDialog.setCancelable(false);
        mDialog.show();
        TextView ok = (TextView) mDialog.findViewById(R.id.delete_ok);
        mDialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        mDialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        TextView tv_delete_title = (TextView) mDialog
                .findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_ok);
        tv_delete_title.setText(R.string.alarm_off_warning_signal);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Turns "HH:mm" into minutes since midnight, so "09:30" gives 9*60+30 = 570. Blank input gives
     * 0, the same value isRangeValid treats as unset.
     */
    private int timeToMinutes(String time) {
        if(TextUtils.isEmpty(time))
            return 0;
        // A lenient SimpleDateFormat, which is the default, rolls "24:00" over to 00:00. That
        // would give 0, so the end of the day is caught first as 1440.
        if(time.equals("24:00"))
            return 24*60;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.getTime().getHours()*60+cal.getTime().getMinutes();
    }


    /**
     * Returns a new array rotated one step left, [a,b,c,d,e,f,g] to [b,c,d,e,f,g,a], which undoes
     * shiftRight. The argument is not changed, and it must not be empty.
     */
    private long[] shiftLeft(long[] schedules){
        long[] shiftLeft = new long[schedules.length];
        shiftLeft[shiftLeft.length - 1] = schedules[0];
        for (int i = 0; i < schedules.length - 1; i++) {
            shiftLeft[i] = schedules[i + 1];
        }
        return shiftLeft;
    }

    /**
     * Input is start/end minute pairs, not the four-int ranges of bitsToRanges. Null or empty
     * input gives 0.
     */
    private long rangesToBits(int[] ints) {
        if(ints == null || ints.length == 0)
            return 0;

        long retValue = 0L;

        int times[] = new int[ints.length];

        for (int i = 0; i<ints.length/2; i++){
            // A pair covers string positions 47−(end/30−1) through 47−start/30, so position k is
            // set when half hour 47−k lies in [start/30, end/30−1]. For 540–600 that gives
            // positions 28 and 29. Minutes round down: an end of 585 stops at 9:30. A pair of 0,0
            // gives 48..47, which selects nothing.
            times[i<<1] = 47 - (ints[(i << 1)+1] / 30 - 1);
            times[(i << 1) + 1] = 47 - ints[i << 1] / 30;
        }

        boolean[] slotSelect = new boolean[48];
        boolean isSelect;


        // The day is 48 half-hour slots. A slot is set if any pair covers it, so overlapping pairs
        // merge.
        for (int k = 0; k < 48; k++) {
            isSelect = false;
            for(int l = 0;l<ints.length/2;l++){
                if ((k >= times[l << 1]) && (k <= times[(l << 1)+1])) {
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                slotSelect[k] = true;
            } else {
                slotSelect[k] = false;
            }
        }

        // The first character stands for 23:30–24:00 and the last for 0:00–0:30. The whole
        // 48-character string goes to ConvertUtils.binaryToLong.
        StringBuilder tb = new StringBuilder();
        for (int i = 0; i < slotSelect.length; i++) {
            if (slotSelect[i]) {
                tb.append("1");
            } else {
                tb.append("0");
            }
        }

        retValue = ConvertUtils.binaryToLong(tb.toString());

        return retValue;
    }

    private void initControl() {
        weekNames = getResources().getStringArray(R.array.short_week);
        // The extra is read as a short, and motion detection is the default.
        alertType = getIntent().getShortExtra("alertType",AlertType.ALERT_MOTION);
        // The camera comes from a global attribute and can be null. In that case nothing is
        // loaded, and the edit state stays empty (null bitmaps).
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // This gives loadSchedules seven entries to fall back on when the camera has no matching
        // config.
        schedules = new long[7];

        savedTimes = new SparseArray<>();
        editTimes = new SparseArray<>();

        // Index i matches the day index used in editSchedules, editTimes and onTableClick.
        dateCheckBoxIds = new int[]{R.id.cb_sun, R.id.cb_mon,
                R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri,
                R.id.cb_sat};

        presenter=new ELLARAMethodImpl();
        mNavigateTitle.setText(getResources().getString(R.string.detection_schedule));
        // The editor builds its day panel inside mLlScheduleTime.
        scheduleAdapter = new ScheduleEditor(AlertCycleActivity2.this, mLlScheduleTime);
        mScheTab.setOnTableClickListener(this);

        if (camera != null) {
            loadSchedules();
        }else {
            if (popwindow!=null){
                popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
            }
        }

        mScheduleDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id maps to a day index that opens in the editor. onTableClick
                // reaches this listener through mScheduleDateGroup.check.
                for (int i = 0; i <dateCheckBoxIds.length; i++) {
                    if (checkedId==dateCheckBoxIds[i]){
                        scheduleAdapter.selectDay(i);
                        updateRepeatText();
                    }
                }
            }
        });
    }

    // ─── ScheduleEditor 回调 ──────────────────────────────────────────────────

    @Override
    public void onTimeChanged() {
        // Input is applied first because updateRepeatText compares the editSchedules values it
        // writes.
        applyTimeInput();
        updateRepeatText();
    }

    @Override
    public void disableAddButton() {
        // mAdd is null before binding and after unbind, so calls at those times do nothing.
        if (mAdd != null) {
            mAdd.setClickable(false);
            mAdd.setBackgroundResource(R.drawable.schedule_add_disable);
        }
    }

    @Override
    public void enableAddButton() {
        if (mAdd != null) {
            mAdd.setClickable(true);
            mAdd.setBackgroundResource(R.drawable.schedule_add_nor);
        }
    }

    /**
     * Clears the table, the editor, editTimes (each of the 7 days keeps an empty entry, so
     * setDefaultSchedule still resets them all) and editSchedules. Confirming straight after this
     * hits the all-empty check, so the warning appears and nothing is saved.
     */
    public void clearSchedule() {
        for (int i = 0; i < 7; i++) {
            editTimes.put(i, new int[0]);
        }
        mScheTab.setSlots(editTimes);
        scheduleAdapter.loadStates(new long[7]);
        editSchedules = new long[7];
    }

    @Override
    public void showRepeatDialog() {
        TimeSlotSchedule state = scheduleAdapter.getCurrentState();
        int channel = state.channel;
        int[] checkBoxIds = {R.id.schedule_repeat_cb_sun, R.id.schedule_repeat_cb_mon,
                R.id.schedule_repeat_cb_tue, R.id.schedule_repeat_cb_wed,
                R.id.schedule_repeat_cb_thu, R.id.schedule_repeat_cb_fri,
                R.id.schedule_repeat_cb_sat};

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_schedule_repeat);
        // The width is 320 dp turned into pixels, for example 640 px at density 2.0. The height
        // wraps the content.
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density),
                WindowManager.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.build();

        // The boxes of days whose bitmap already equals the open day's start checked, the open day
        // included.
        for (int i = 0; i < editSchedules.length; i++) {
            if (editSchedules[i] == editSchedules[channel]) {
                dialog.setChecked(checkBoxIds[i], true);
            } else {
                dialog.setChecked(checkBoxIds[i], false);
            }
        }

        dialog.setViewClickListener(R.id.tv_schedule_repeat_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean[] ckSelect = new boolean[7];
                for (int i = 0; i < 7; i++) {
                    ckSelect[i] = dialog.isChecked(checkBoxIds[i]);
                    // This is called on every pass while ckSelect fills. The last call, made once
                    // all seven boxes are read, copies to every checked day.
                    copyToSelectedDays(ckSelect, channel);
                }
                // The editor gets the same selection, so the panel and the table stay in step.
                scheduleAdapter.copyToDays(ckSelect);
                updateRepeatText();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 将编辑区时间输入框的值写入 editSchedules，并刷新表格。
     */
    public void applyTimeInput() {
        TimeSlotSchedule state = scheduleAdapter.getCurrentState();

        // There is one minute value per slot string, in start/end order. Blank strings stay 0,
        // which isRangeValid and rangesToBits both treat as unset.
        int[] ints = new int[state.timeSlots.size()];

        for (int i = 0; i < state.timeSlots.size(); i++) {
            if(state.timeSlots.get(i)!=null &&!TextUtils.isEmpty(state.timeSlots.get(i))){
                ints[i] = timeToMinutes(state.timeSlots.get(i));
            }
        }

        // On invalid input only a message is shown. editSchedules and the table keep their last
        // valid state.
        if (!isRangeValid(ints)) {
            if (popwindow!=null){
                popwindow.showMessage(ly_include,R.string.time_is_illegal);
            }
        }else {
            long status = rangesToBits(ints);

            // The ranges are rebuilt from the bitmap rather than taken from the input, so the
            // table shows the half-hour-rounded, merged result.
            int[] ints1 = bitsToRanges(status);
            for (int i = 0; i <ints1.length; i++) {
                AppLogger.logDebug("","ints1["+i+"]="+ints1[i]);
            }
            // Only the open day changes; it is stored both as a bitmap and as ranges.
            editSchedules[state.channel] = status;
            editTimes.put(state.channel, ints1);
            mScheTab.setSlots(editTimes);
        }

    }
    @Override
    public void create() {
        // The order matters. Binding needs the layout in place, and initControl uses the bound
        // views.
        setContentView(R.layout.activity_ipc_schedule);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.tv_cancel_ipc,
            R.id.tv_confirm_ipc, R.id.tv_schedule_add_ipc,R.id.tv_schedule_clean_ipc,
            R.id.tv_schedule_default_ipc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_ipc:
                cancelEdit();
                break;
            case R.id.tv_confirm_ipc:
                confirmEdit();
                break;
            case R.id.btn_navigate_left:
                // Leaves without saving, with a slide-out animation. Unconfirmed edits are
                // dropped.
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tv_schedule_clean_ipc:
                clearSchedule();
                break;
            case R.id.tv_schedule_add_ipc:
                scheduleAdapter.addSlot();
                break;
            case R.id.tv_schedule_default_ipc:
                setDefaultSchedule();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onTableClick(ScheduleTable scheduleTable, int day) {
        // Clicks are taken only while the editor is hidden. Once open, it stays until cancel, a
        // save attempt or a failure closes it.
        if(mScheduleSelect.getVisibility()== View.GONE){
            mScheduleSelect.setVisibility(View.VISIBLE);
            // The grey background marks the table as inactive while the editor is open. cancelEdit
            // and confirmEdit restore the theme colour.
            mScheTab.setBackgroundColor(getResources().getColor(R.color.schedule_tab_disable));
            // day must be 0 to 6. Checking the day's button lets the group's listener select that
            // day in the editor.
            mScheduleDateGroup.check(dateCheckBoxIds[day]);
        }
    }
}
