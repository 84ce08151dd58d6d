/*
 * Lets the user pick the camera's infrared night-vision mode and, in schedule mode, edit three
 * start/end time slots and send them to the camera through InfraLedPresenter. Requests go out from
 * onClick and onResume. Results come back through the InfraLedView callbacks, which hide the
 * progress indicator and then either apply the result or roll back to previousModeId or
 * originalConfig. Times are held twice, as HH:mm text in six TextViews and as four int arrays
 * indexed by slot, and the picker popup and showSchedule keep the two in step. validateSchedule
 * reads the text, while saveSchedule sends the arrays.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.OnWheelChangedListener;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.setting.presenter.InfraLedPresenter;
import com.zendevo.zendevo.module.setting.view.InfraLedView;
import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public class NightVisionScheduleActivity extends BaseActivity implements View.OnClickListener, InfraLedView {
    /**
     * Slots are indexed 0 to 2 in the arrays below, and showSchedule reads exactly these three
     * entries from the device config.
     */
    private static final int TIME_SLOT_COUNT = 3;
    /**
     * These fields are package-private so that the binder in the same package can assign them;
     * they are null until binding runs and again after unbind.
     */
    @BindView(R.id.night_vision_start_time_1)
    TextView night_vision_start_time_1;
    @BindView(R.id.night_vision_start_time_2)
    TextView night_vision_start_time_2;
    @BindView(R.id.night_vision_start_time_3)
    TextView night_vision_start_time_3;
    @BindView(R.id.night_vision_end_time_1)
    TextView night_vision_end_time_1;
    @BindView(R.id.night_vision_end_time_2)
    TextView night_vision_end_time_2;
    @BindView(R.id.night_vision_end_time_3)
    TextView night_vision_end_time_3;
    @BindView(R.id.rg_night_vision_status)
    RadioGroup rg_night_vision_status;
    @BindView(R.id.rb_night_vision_auto)
    RadioButton rb_night_vision_auto;
    @BindView(R.id.rb_night_vision_on)
    RadioButton rb_night_vision_on;
    @BindView(R.id.rb_night_vision_off)
    RadioButton rb_night_vision_off;
    @BindView(R.id.rb_night_vision_schedule)
    RadioButton rb_night_vision_schedule;
    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    /**
     * 当前选择的模式按钮id
     */
    private int selectedModeId;
    /**
     * 发起模式设置前的模式按钮id（用于设置失败时回退）
     */
    private int previousModeId;
    /**
     * 摄像机实体类
     */
    private Camera camera;
    /**
     * Infraled Presenter
     */
    private InfraLedPresenter presenter;
    /**
     * 当前编辑的时间：0、2、4为第1~3段的起始时间，1、3、5为第1~3段的结束时间
     */
    private int editingSlot = 0;
    /**
     * 上次显示的夜视计划配置（用于设置失败时回退）
     */
    private ScheduleInfraledConfig originalConfig = new ScheduleInfraledConfig();
    /**
     * 当前夜视计划配置
     */
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    /**
     * 起始小时数组
     */
    private int[] startHours = new int[TIME_SLOT_COUNT];
    /**
     * 起始分钟数组
     */
    public int[] startMinutes = new int[TIME_SLOT_COUNT];
    /**
     * 结束小时数组
     */
    public int[] endHours = new int[TIME_SLOT_COUNT];
    /**
     * 结束分钟数组
     */
    public int[] endMinutes = new int[TIME_SLOT_COUNT];
    /**
     * 弹出框的内容视图
     */
    public View popupView;
    /**
     * 弹出框
     */
    public PopupWindow popupWindow;
    /**
     * 布局填充实例
     */
    private LayoutInflater layoutInflater;
    /**
     * 小时数据滚动条
     */
    private WheelView hourWheel;

    /**
     * 分钟数据滚动条
     */
    private WheelView minuteWheel;

    /**
     * Binding must come before initControl, because initControl uses the bound fields straight
     * away.
     */
    @Override
    public void create() {
        setContentView(R.layout.night_vision_setting);
        ButterKnife.bind(this);
        // 将当前activity加入全局列表
        if (!AppGlobals.foregroundActivities.contains(this)) {
            // The contains check keeps the activity from being listed twice if create runs more
            // than once.
            AppGlobals.foregroundActivities.add(this);
        }
        initControl();
    }

    @Override
    public void destroy() {
        // 从全局列表中移除本activity
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        // The presenter is attached before any request is made; its results arrive through the
        // InfraLedView methods of this class, and onDestroy detaches it.
        presenter = new InfraLedPresenter();
        presenter.attachView(this);
        // The camera comes from an application-wide attribute rather than from the intent, and
        // every presenter call in this class passes this reference.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        TextView tv_navigate_title = (TextView) findViewById(R.id.navigate_title);
        tv_navigate_title.setText(getResources().getString(R.string.ir_schedule_setting));

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once and reused for all six time rows; editingSlot tells
        // the OK handler which row the chosen time belongs to.
        popupView = layoutInflater.inflate(R.layout.alert_cycle_schedule, null, true);
        // A full-screen, focusable popup; because outside touches are enabled, it can also close
        // without OK or Cancel, which leaves the arrays and text unchanged.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.animFade);
        popupWindow.setOutsideTouchable(true);
        // OK and Cancel use this activity as their listener, so they are handled by onClick
        // together with the bound views.
        popupView.findViewById(R.id.btn_plan_day_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.btn_plan_day_ok).setOnClickListener(this);
        hourWheel = (WheelView) popupView.findViewById(R.id.wv_hour);
        // The OK handler reads getCurrentItem directly as the hour, and onClick sets the item from
        // a stored hour, so this range must keep starting at 0 with step 1; the same holds for the
        // minute wheel below.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, 1));// 设置"小时"的数据
        hourWheel.setLabel("");
        hourWheel.setCyclic(false);

        minuteWheel = (WheelView) popupView.findViewById(R.id.wv_mins);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        minuteWheel.setLabel("");
        minuteWheel.setCyclic(false);

        hourWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }

        });

        minuteWheel.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        // 获取上一个页面传过来的值
        Bundle bundle = getIntent().getExtras();
        // When onCreate has restored a non-zero id from saved state, the intent extra is skipped
        // and no radio button is checked here.
        if (bundle != null && selectedModeId == 0) {
            // The extra holds a view id rather than a mode value, and findViewById uses it to find
            // the radio button to check.
            selectedModeId = bundle.getInt("night_vision_switch");
            RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
            radioButton.setChecked(true);
        }

        // The schedule rows and the save bar are shown only in schedule mode;
        // onSetInfraLedModeSuccess applies the same rule again.
        if (selectedModeId == R.id.rb_night_vision_schedule) {
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }


    }

    /**
     * 保存夜视计划
     */
    private void saveSchedule() {
        // Called only after validateSchedule passes; scheduleConfig becomes null when the last
        // fetch returned no config, and in that case nothing is sent.
        if (scheduleConfig == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        // 验证并设置起始小时
        if (startHours != null) {
            // clone gives the config its own copy, so a later edit in the picker cannot change the
            // object that was handed to the presenter.
            scheduleConfig.startHour = startHours.clone();
        } else {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        // 验证并设置起始分钟
        if (startMinutes != null) {
            scheduleConfig.startMin = startMinutes.clone();
        } else {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        // 验证并设置结束小时
        if (endHours != null) {
            scheduleConfig.endHour = endHours.clone();
        } else {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        // 验证并设置结束分钟
        if (endMinutes != null) {
            scheduleConfig.endMin = endMinutes.clone();
        } else {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return;
        }

        // Progress stays up until onSetScheduleInfraLedSuccess or onSetScheduleInfraLedFailed hides it.
        showProgress();
        presenter.setScheduleInfraLedConfig(camera, scheduleConfig);
    }

    /**
     * 验证时间设置是否有效
     */
    private boolean validateSchedule() {
        if (scheduleConfig == null) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.set_fail);
            }
            return false;
        }

        // Times are read from the TextViews, not from the arrays; the OK handler and showSchedule
        // update both together. Empty text counts as 0.
        int startTime1 = parseTimeToMinutes(night_vision_start_time_1.getText().toString());
        int endTime1 = parseTimeToMinutes(night_vision_end_time_1.getText().toString());
        int startTime2 = parseTimeToMinutes(night_vision_start_time_2.getText().toString());
        int endTime2 = parseTimeToMinutes(night_vision_end_time_2.getText().toString());
        int startTime3 = parseTimeToMinutes(night_vision_start_time_3.getText().toString());
        int endTime3 = parseTimeToMinutes(night_vision_end_time_3.getText().toString());

        // 验证时间段1：起始时间必须早于结束时间
        if (startTime1 >= endTime1 && startTime1 > 0) {
            // Reached when the start is not before the end and the start is not 00:00. For
            // example, 22:00 to 06:00 gives 2200 >= 600, so a slot that crosses midnight is
            // rejected, while a slot that starts at 00:00 (value 0) is never rejected here.
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_1);
            }
            return false;
        }

        // 验证时间段2
        if (startTime2 >= endTime2 && startTime2 > 0) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_2);
            }
            return false;
        }

        // 验证时间段3
        if (startTime3 >= endTime3 && startTime3 > 0) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_3);
            }
            return false;
        }

        // 验证时间段1和时间段2不能重叠
        if (startTime1 < endTime2 && endTime1 > startTime2) {
            // Two slots overlap when each one starts before the other ends, and touching ends are
            // allowed. 08:00–10:00 and 10:00–12:00 give 1000 > 1000, which is false, so they pass;
            // 08:00–10:30 and 10:00–12:00 give 1030 > 1000 and are rejected.
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
            }
            return false;
        }

        // 验证时间段2和时间段3不能重叠
        if (startTime2 < endTime3 && endTime2 > startTime3) {
            // The same overlap test for slots 2 and 3; together with the two neighbouring checks,
            // every pair of the three slots is compared.
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
            }
            return false;
        }

        // 验证时间段1和时间段3不能重叠
        if (startTime1 < endTime3 && endTime1 > startTime3) {
            if (popwindow != null) {
                popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
            }
            return false;
        }

        return true;
    }

    @Override
    public void onSetScheduleInfraLedSuccess() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.sd_playback_set_sdcard_succ_title);
        }
        // showSchedule runs before finish so that the values just sent become originalConfig; the
        // screen then closes with the same slide animation as the back button.
        if (scheduleConfig != null) {
            showSchedule(scheduleConfig);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    @Override
    public void onGetScheduleInfraLedSuccess(ScheduleInfraledConfig config) {
        hideProgress(0);
        // The fetched config replaces scheduleConfig even when it is null, which makes a later
        // save stop with set_fail until a fetch returns a config.
        this.scheduleConfig = config;
        if (config != null) {
            showSchedule(config);
        }
    }

    @Override
    public void onGetScheduleInfraLedFailed() {
        hideProgress(0);
        // Falls back to showing whatever scheduleConfig already holds, which is either the last
        // fetched config or the one created with the activity.
        showSchedule(scheduleConfig);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
    }

    @Override
    public void onSetInfraLedModeSuccess(EInfraLedMode mode) {
        hideProgress("");
        // Maps the confirmed mode back to its radio button; the default branch leaves
        // selectedModeId unchanged.
        switch (mode) {
            case AUTO:
                selectedModeId = R.id.rb_night_vision_auto;
                break;
            case OPEN:
                selectedModeId = R.id.rb_night_vision_on;
                break;
            case CLOSE:
                selectedModeId = R.id.rb_night_vision_off;
                break;
            case SCHEDULE:
                selectedModeId = R.id.rb_night_vision_schedule;
                break;
            default:
                break;
        }
        RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
        radioButton.setChecked(true);

        if (selectedModeId == R.id.rb_night_vision_schedule) {
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetInfraLedModeFailed() {
        hideProgress("");
        // Restores the id saved in onClick before the request. A value of 0 means no mode was
        // known yet, so the group is cleared instead of looking up a view with id 0.
        selectedModeId = previousModeId;
        if (selectedModeId == 0) {
            rg_night_vision_status.clearCheck();
            return;
        }
        RadioButton radioButton = (RadioButton) findViewById(selectedModeId);
        radioButton.setChecked(true);
    }

    @Override
    public void onSetScheduleInfraLedFailed() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
        // originalConfig holds the values last shown by showSchedule, so the rows and the four
        // arrays go back to them and the unsent edits are discarded.
        if (originalConfig != null) {
            showSchedule(originalConfig);
        }
    }


    /**
     * 将"HH:mm"格式的时间字符串去掉冒号后转为整数（HHmm），用于比较先后
     */
    public Integer parseTimeToMinutes(String timeString) {
        // Empty text gives 0, the same value as 00:00. Non-empty text must contain a colon,
        // otherwise indexOf returns -1 and substring throws StringIndexOutOfBoundsException; a
        // part that is not a number throws NumberFormatException.
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        int colonIndex = timeString.indexOf(":");
        String hourStr = timeString.substring(0, colonIndex);
        String minuteStr = timeString.substring(colonIndex + 1);
        // The result is HHmm, not minutes: "07:30" gives 730, while "23:59" gives 2359. A larger
        // value is still a later time, so comparisons hold.
        return Integer.parseInt(hourStr) * 100 + Integer.parseInt(minuteStr);
    }

    /**
     * 处理点击事件，按view的id区分
     */
    @OnClick
    @Override
    public void onClick(View v) {
        // One handler serves the bound views, the popup's OK and Cancel buttons and the back
        // button, and it tells them apart by view id.
        switch (v.getId()) {
            // 模式选择
            case R.id.rb_night_vision_auto:
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_auto;
                // selectedModeId changes before the device answers. onSetInfraLedModeSuccess checks
                // the button for the confirmed mode, and onSetInfraLedModeFailed restores the previous id.
                presenter.setInfraLedMode(camera, EInfraLedMode.AUTO, false);
                break;
            case R.id.rb_night_vision_off:
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_off;
                presenter.setInfraLedMode(camera, EInfraLedMode.CLOSE, false);
                break;
            case R.id.rb_night_vision_on:
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_on;
                presenter.setInfraLedMode(camera, EInfraLedMode.OPEN, true);
                break;
            case R.id.rb_night_vision_schedule:
                showProgress();
                previousModeId = selectedModeId;
                selectedModeId = R.id.rb_night_vision_schedule;
                presenter.setInfraLedMode(camera, EInfraLedMode.SCHEDULE, true);
                break;

            // 时间选择
            case R.id.night_vision_start_1:
                // editingSlot is 2 × slot index for a start time and 2 × slot index + 1 for an end
                // time; the wheels are preset from the stored arrays so that the popup opens on
                // the current value.
                editingSlot = 0;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[0]);
                    minuteWheel.setCurrentItem(startMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_1:
                editingSlot = 1;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[0]);
                    minuteWheel.setCurrentItem(endMinutes[0]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_2:
                editingSlot = 2;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[1]);
                    minuteWheel.setCurrentItem(startMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_2:
                editingSlot = 3;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[1]);
                    minuteWheel.setCurrentItem(endMinutes[1]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_start_3:
                editingSlot = 4;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(startHours[2]);
                    minuteWheel.setCurrentItem(startMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;
            case R.id.night_vision_end_3:
                editingSlot = 5;
                if (startHours != null && startMinutes != null) {
                    hourWheel.setCurrentItem(endHours[2]);
                    minuteWheel.setCurrentItem(endMinutes[2]);
                }
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;

            // Cancel only dismisses the popup; the arrays and text keep their previous values.
            case R.id.btn_plan_day_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.btn_plan_day_ok:
                // The wheel items are read directly as hour and minute; for example, items 7 and 5
                // become "07:05" through formatTwoDigits.
                int hour = hourWheel.getCurrentItem();
                int minute = minuteWheel.getCurrentItem();
                String timeText = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);

                // Even values of editingSlot are start times and odd values are end times, and
                // editingSlot / 2 is the array index; for example, 3 updates
                // night_vision_end_time_2 and endHours[1]. Text and arrays are written together so
                // that validateSchedule and saveSchedule see the same time.
                switch (editingSlot) {
                    case 0:
                        night_vision_start_time_1.setText(timeText);
                        startHours[0] = hour;
                        startMinutes[0] = minute;
                        break;
                    case 1:
                        night_vision_end_time_1.setText(timeText);
                        endHours[0] = hour;
                        endMinutes[0] = minute;
                        break;
                    case 2:
                        night_vision_start_time_2.setText(timeText);
                        startHours[1] = hour;
                        startMinutes[1] = minute;
                        break;
                    case 3:
                        night_vision_end_time_2.setText(timeText);
                        endHours[1] = hour;
                        endMinutes[1] = minute;
                        break;
                    case 4:
                        night_vision_start_time_3.setText(timeText);
                        startHours[2] = hour;
                        startMinutes[2] = minute;
                        break;
                    case 5:
                        night_vision_end_time_3.setText(timeText);
                        endHours[2] = hour;
                        endMinutes[2] = minute;
                        break;
                    default:
                        break;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            // Back closes the screen without saving, so unsent edits are lost.
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_save:
                if (validateSchedule()) {
                    showProgress();
                    saveSchedule();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 格式化两位数
     */
    private String formatTwoDigits(int value) {
        // Pads a single-digit value with a leading zero: 7 gives "07", and 12 stays "12".
        String str = String.valueOf(value);
        if (str.length() == 1) {
            return "0" + value;
        }
        return str;
    }


    /**
     * 显示夜视计划到UI
     */
    private void showSchedule(ScheduleInfraledConfig config) {
        // Returns early when the config or any of its arrays is missing; otherwise each array must
        // hold at least three entries, since indexes 0 to 2 are read.
        if (config == null || config.startHour == null || config.startMin == null
                || config.endHour == null || config.endMin == null) {
            return;
        }

        AppLogger.logDebug("NightVisionScheduleActivity", "nightConfig.startHour[0]--------->" + config.startHour[0]);
        // A first start hour of -1 makes the method show and store nothing, so the rows, the
        // arrays and originalConfig stay as they were.
        if (config.startHour[0] == -1) {
            return;
        }

        // 更新UI显示
        night_vision_start_time_1.setText(formatTwoDigits(config.startHour[0]) + ":" + formatTwoDigits(config.startMin[0]));
        night_vision_end_time_1.setText(formatTwoDigits(config.endHour[0]) + ":" + formatTwoDigits(config.endMin[0]));
        night_vision_start_time_2.setText(formatTwoDigits(config.startHour[1]) + ":" + formatTwoDigits(config.startMin[1]));
        night_vision_end_time_2.setText(formatTwoDigits(config.endHour[1]) + ":" + formatTwoDigits(config.endMin[1]));
        night_vision_start_time_3.setText(formatTwoDigits(config.startHour[2]) + ":" + formatTwoDigits(config.startMin[2]));
        night_vision_end_time_3.setText(formatTwoDigits(config.endHour[2]) + ":" + formatTwoDigits(config.endMin[2]));

        // 更新本地数组
        startHours = config.startHour.clone();
        startMinutes = config.startMin.clone();
        endHours = config.endHour.clone();
        endMinutes = config.endMin.clone();

        // 保存原始配置用于回退
        originalConfig.startHour = config.startHour.clone();
        // Every successful display becomes the rollback point that onSetScheduleInfraLedFailed restores.
        originalConfig.startMin = config.startMin.clone();
        originalConfig.endHour = config.endHour.clone();
        originalConfig.endMin = config.endMin.clone();
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initControl.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The schedule is fetched on every resume, not only on create; both get callbacks hide the
        // progress indicator again.
        showProgress();
        presenter.getScheduleInfraLedConfig(camera);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the mode id before super.onCreate; initControl ignores the intent extra when
        // this id is non-zero.
        if (savedInstanceState != null) {
            selectedModeId = savedInstanceState.getInt("night_vision_switch");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the same key as the intent extra that initControl reads.
        outState.putInt("night_vision_switch", selectedModeId);
        super.onSaveInstanceState(outState);
    }
}
