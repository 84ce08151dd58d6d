/*
 * Lets the user switch a camera's white light between automatic and scheduled mode and edit up to
 * three daily on/off time slots. Views are bound in create; initControl then builds a presenter,
 * reads the current camera from the application's attributes and prepares an hour/minute wheel
 * popup. onResume asks the presenter for the stored schedule every time the screen returns. The
 * presenter's answers arrive through the WhiteLightView callbacks, which fill the six time labels
 * and the start/end hour and minute arrays and keep a copy in originalConfig. Picking a time
 * updates one label and the matching array entries, and saving first validates the label texts,
 * then copies the arrays into scheduleConfig and sends it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.common.userwidget.pickview.NumericWheelAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.OnWheelChangedListener;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EWhiteLightMode;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.presenter.WhiteLightPresenter;
import com.zendevo.zendevo.module.setting.view.WhiteLightView;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

public class WhiteLightScheduleActivity extends BaseActivity
        implements View.OnClickListener, WhiteLightView {

    /**
     * Taken once in initControl from the application attribute global_current_camera and passed to
     * every presenter call.
     */
    private Camera camera;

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
    @BindView(R.id.rb_night_vision_schedule)
    RadioButton rb_night_vision_schedule;
    @BindView(R.id.ll_night_vision_schedule)
    LinearLayout ll_night_vision_schedule;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;


    private WhiteLightPresenter presenter;

    /**
     * Holds a view id, not a mode code, so it can be passed straight to findViewById.
     */
    private int checkedNightVisionId;
    /**
     * The object sent on save. showScheduleConfig replaces it with the fetched object, which may
     * be null, and sendSchedule overwrites its four arrays with copies of the edited ones.
     */
    private ScheduleInfraledConfig scheduleConfig = new ScheduleInfraledConfig();
    /**
     * Snapshot of the last displayed device schedule. showConfig refreshes it, and onSetFailed
     * shows it again to discard unsaved edits.
     */
    private ScheduleInfraledConfig originalConfig = new ScheduleInfraledConfig();
    
    private LayoutInflater inflater;
    public PopupWindow popupWindow;
    public View popupView;
    private WheelView wvHour;
    private WheelView wvMinute;
    /**
     * Edited times per slot, where index 0..2 stands for slots 1..3. The pickers and sendSchedule
     * read these arrays, and showConfig replaces them with copies of the device arrays.
     */
    private int[] startHours=new int[3];
    public int[] startMinutes=new int[3];
    public int[] endHours=new int[3];
    public int[] endMinutes=new int[3];
    // time field edited by the picker: 0/2/4 = start 1..3, 1/3/5 = end 1..3
    private int pickerTarget=0;
    
    
    /**
     * Pads values below ten to two digits for the HH:MM labels: 7 gives "07" and 15 stays "15".
     * parseTime reads that text back.
     */
    private String addZero(int time){


        String str=String.valueOf(time);

        if (str.length()==1){
            return "0"+time;
        }else {
            return time+"";
        }
    }
    
    private void initControl(){
        
        presenter = new WhiteLightPresenter();
        presenter.attachView(this);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(getResources().getString(R.string.white_light_settings));
        inflater = (LayoutInflater) WhiteLightScheduleActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The picker popup is inflated once and reused for all six fields. Which field it edits is
        // decided by pickerTarget when it opens.
        popupView = inflater.inflate(R.layout.alert_cycle_schedule, null, true);
        // Full-screen and focusable, so the popup receives input while it is shown.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.animFade);
        popupWindow.setOutsideTouchable(true);

        // Both popup buttons route to this activity's onClick. The OK branch writes the wheel
        // values, and both branches dismiss the popup.
        popupView.findViewById(R.id.btn_plan_day_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.btn_plan_day_ok).setOnClickListener(this);

        wvHour = (WheelView) popupView.findViewById(R.id.wv_hour);
        // Both ranges start at 0, which lets onClick use a wheel's item index directly as the hour
        // or minute, both when presetting the wheel and when reading it back.
        wvHour.setAdapter(new NumericWheelAdapter(0, 23,1));
        wvHour.setLabel("");
        wvHour.setCyclic(false);

        wvMinute = (WheelView) popupView.findViewById(R.id.wv_mins);
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59,1,"%02d"));
        wvMinute.setLabel("");
        wvMinute.setCyclic(false);

        // Any change on either wheel replaces the minute wheel's adapter with a new 0-59 one. The
        // hour wheel's adapter is never replaced.
        wvHour.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wvMinute.setAdapter(new NumericWheelAdapter(0, 59,1,"%02d"));
            }
        });

        wvMinute.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wvMinute.setAdapter(new NumericWheelAdapter(0, 59,1,"%02d"));
            }
        });
        
        // The extra must hold one of the two radio button ids. The matching button is checked
        // before the group listener is attached below, so this initial selection sends no request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            checkedNightVisionId = bundle.getInt("night_vision_switch");
            RadioButton rb = (RadioButton) findViewById(checkedNightVisionId);
            rb.setChecked(true);
            if(checkedNightVisionId == R.id.rb_night_vision_schedule){
                ll_night_vision_schedule.setVisibility(View.VISIBLE);
                ly_navigate_save.setVisibility(View.VISIBLE);
            } else {
                ll_night_vision_schedule.setVisibility(View.GONE);
                ly_navigate_save.setVisibility(View.GONE);
            }
        }
        // Changing the mode sends it immediately, with code 0 for auto and 2 for schedule.
        rg_night_vision_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showProgress();
                switch (checkedId) {
                    case R.id.rb_night_vision_auto:

                        presenter.setWhiteLightConfig(camera,0,false);
                        break;
                    case R.id.rb_night_vision_schedule:
                        presenter.setWhiteLightConfig(camera,2,false);

                        break;
                    default:
                        break;
                }
           

            }
        });
    }
    
    /**
     * Example: pickerTarget 3 with hour 7 and minutes 5 writes "07:05" into the second end label
     * and sets endHours[1]=7 and endMinutes[1]=5. Label and arrays change together, so
     * validateTimes (which reads the labels) and sendSchedule (which reads the arrays) see the
     * same time.
     */
    private void setPickedTime(int hour,int minutes){

        String timeStr=addZero(hour)+":"+addZero(minutes);

        switch (pickerTarget){
            case 0:
                this.night_vision_start_time_1.setText(timeStr);
                this.startHours[0]=hour;
                this.startMinutes[0]=minutes;
                break;
            case 1:
                this.night_vision_end_time_1.setText(timeStr);
                this.endHours[0]=hour;
                this.endMinutes[0]=minutes;
                break;
            case 2:
                this.night_vision_start_time_2.setText(timeStr);
                this.startHours[1]=hour;
                this.startMinutes[1]=minutes;
                break;
            case 3:
                this.night_vision_end_time_2.setText(timeStr);
                this.endHours[1]=hour;
                this.endMinutes[1]=minutes;
                break;
            case 4:
                this.night_vision_start_time_3.setText(timeStr);
                this.startHours[2]=hour;
                this.startMinutes[2]=minutes;
                break;
            case 5:
                this.night_vision_end_time_3.setText(timeStr);
                this.endHours[2]=hour;
                this.endMinutes[2]=minutes;
                break;
        }
    }

    /**
     * Skips a config that has any missing array or a startHour[0] of -1, leaving the labels, edit
     * arrays and originalConfig unchanged. The arrays need at least three entries.
     */
    private void showConfig(ScheduleInfraledConfig config){
    	if (config == null || config.startHour == null || config.startMin == null 
    			|| config.endHour == null || config.endMin == null) {
    		return;
    	}
        AppLogger.logDebug("WhiteLightScheduleActivity", "nightConfig.startHour[0]--------->" + config.startHour[0]+"");
    	if (config.startHour[0] == -1) {
    		return;
		}
    	night_vision_start_time_1.setText(addZero(config.startHour[0]) + ":" + addZero(config.startMin[0]));
		night_vision_end_time_1.setText(addZero(config.endHour[0]) + ":" + addZero(config.endMin[0]));
		night_vision_start_time_2.setText(addZero(config.startHour[1]) + ":" + addZero(config.startMin[1]));
		night_vision_end_time_2.setText(addZero(config.endHour[1]) + ":" + addZero(config.endMin[1]));
		night_vision_start_time_3.setText(addZero(config.startHour[2]) + ":" + addZero(config.startMin[2]));
		night_vision_end_time_3.setText(addZero(config.endHour[2]) + ":" + addZero(config.endMin[2]));
		// Cloning keeps later picker edits from changing the device config or the saved original.
		startHours = config.startHour.clone();
    	startMinutes = config.startMin.clone();
    	endHours = config.endHour.clone();
    	endMinutes = config.endMin.clone();
    	originalConfig.startHour = config.startHour.clone();
    	originalConfig.startMin = config.startMin.clone();
    	originalConfig.endHour = config.endHour.clone();
    	originalConfig.endMin = config.endMin.clone();
	}
    
    /**
     * Each array is copied rather than shared, so edits made after sending do not change the
     * object handed to the presenter. If any array is missing, set_fail is shown and nothing is
     * sent.
     */
    private void sendSchedule(){
        if(scheduleConfig != null){
            if(startHours != null){
                scheduleConfig.startHour = startHours.clone();
            }else{
                if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
                return;
            }
            if(startMinutes != null){
                scheduleConfig.startMin = startMinutes.clone();
            }else{
                if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
                return;
            }
            if(endHours != null){
                scheduleConfig.endHour = endHours.clone();
            }else{
                if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
                return;
            }
            if(endMinutes != null){
                scheduleConfig.endMin = endMinutes.clone();
            }else{
                if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_fail);
                return;
            }
            showProgress();
            presenter.setScheduleWhiteLightConfig(camera,scheduleConfig);
        }else{
            if(popwindow != null)
                popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }
    
    /**
     * Works on the label texts through parseTime, which turns a time into hour*100+minute (08:30
     * becomes 830). A slot is rejected when its start is not before its end, unless the start is
     * 00:00; so 22:00-06:00 fails because 2200 >= 600. Two slots overlap when each starts before
     * the other ends: 08:00-10:00 and 09:00-11:00 give 800<1100 and 1000>900.
     */
    private boolean validateTimes(){
    	if (scheduleConfig != null) {
    		int startTime1 = parseTime(night_vision_start_time_1.getText().toString());
    		int endTime1 = parseTime(night_vision_end_time_1.getText().toString());
    		int startTime2 = parseTime(night_vision_start_time_2.getText().toString());
    		int endTime2 = parseTime(night_vision_end_time_2.getText().toString());
    		int startTime3 = parseTime(night_vision_start_time_3.getText().toString());
    		int endTime3 = parseTime(night_vision_end_time_3.getText().toString());
    		if (startTime1 >= endTime1 && startTime1 > 0) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_1);
                return false;
			}
    		if (startTime2 >= endTime2 && startTime2 > 0) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_2);
                return false;
			}
    		if (startTime3 >= endTime3 && startTime3 > 0) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_validate_3);
                return false;
			}
    		// The overlap tests cover the three pairs 1-2, 2-3 and 1-3. Slots that only touch,
    		// such as one ending at 10:00 and the next starting at 10:00, pass.
    		if (startTime1 < endTime2 && endTime1 > startTime2) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
                return false;
			}
    		if (startTime2 < endTime3 && endTime2 > startTime3) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
                return false;
			}
    		if (startTime1 < endTime3 && endTime1 > startTime3) {
    			if(popwindow != null)
                    popwindow.showMessage(ly_include, R.string.night_vision_setting_time_overlap);
                return false;
			}
		}else {
			if(popwindow != null)
                popwindow.showMessage(ly_include, R.string.set_fail);
            return false;
		}
    	return true;
    }

    /**
     * Refreshing from scheduleConfig also makes it the new originalConfig before the screen closes
     * with the slide-out animation. If scheduleConfig is null, the screen stays open.
     */
    @Override
    public void onSetSuccess() {
    	hideProgress(0);
    	if(popwindow != null)
    		popwindow.showMessage(ly_include, R.string.sd_playback_set_sdcard_succ_title);
    	if(scheduleConfig != null){
    		showConfig(scheduleConfig);
    		super.finish();
            overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
		}
    }

    @Override
    public void showScheduleConfig(ScheduleInfraledConfig config) {
    	hideProgress(0);
    	scheduleConfig = config;
    	if (config != null) {
    		showConfig(config);
		}
    }

    @Override
    public void onScheduleFetchFailed() {
    	hideProgress(0);
    	showConfig(scheduleConfig);
        if(popwindow != null)
        	popwindow.showMessage(ly_include, R.string.failed_get_device_info);
    }

    @Override
    public void setLightMode(EWhiteLightMode mode) {
    	hideProgress("");
    	
    	switch (mode) {
		case AUTO:
			checkedNightVisionId = R.id.rb_night_vision_auto;
			break;
		case SCHEDULE:
			checkedNightVisionId = R.id.rb_night_vision_schedule;
			break;

		default:
			break;
		}
    	RadioButton rb = (RadioButton) findViewById(checkedNightVisionId);
        rb.setChecked(true);
    	if(checkedNightVisionId == R.id.rb_night_vision_schedule){
            ll_night_vision_schedule.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.VISIBLE);
        } else {
            ll_night_vision_schedule.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.GONE);
        }
        
    }

    /**
     * Re-checks the last confirmed mode. checkedNightVisionId is updated only from the intent
     * extras and setLightMode.
     */
    @Override
    public void showError() {
    	hideProgress("");
    	RadioButton rb = (RadioButton) findViewById(checkedNightVisionId);
        rb.setChecked(true);
    }

    @Override
    public void onSetFailed() {
    	hideProgress(0);
    	if(popwindow != null)
            popwindow.showMessage(ly_include, R.string.set_fail);
    	if (originalConfig != null) {
    		showConfig(originalConfig);
		}
    }

    @Override
    public void create() {
        setContentView(R.layout.white_light_setting);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches the schedule on every resume, so returning to the screen reloads device values over
     * any unsaved edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.fetchScheduleWhiteLightConfig(camera);
    }
    
    /**
     * Expects H:M text such as the labels carry and returns hour*100+minute, so "23:59" gives
     * 2359. Empty text counts as 0, the same as 00:00.
     */
    public Integer parseTime(String time) {
    	
    	if (!TextUtils.isEmpty(time)) {
			int index = time.indexOf(":");
			String hour = time.substring(0, index);
			String min = time.substring(index + 1);
			return Integer.parseInt(hour) * 100 + Integer.parseInt(min);
		}
		return 0;
    	
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_save,  R.id.night_vision_start_1,
    		R.id.night_vision_start_2, R.id.night_vision_start_3, R.id.night_vision_end_1,
    		R.id.night_vision_end_2, R.id.night_vision_end_3})
    @Override
    public void onClick(View v) {
    	// Handles both the bound screen views and the two popup buttons registered in initControl,
    	// all dispatched by view id.
    	switch (v.getId()) {
        case R.id.btn_navigate_left:
            super.finish();
            overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
            break;
        case R.id.ly_navigate_save:
        	// Nothing is sent unless all three slots pass validateTimes.
        	if (validateTimes()) {
        		showProgress();
        		sendSchedule();
			}
            break;
        case R.id.night_vision_start_1:
        	// Presets the wheels to the slot's current value before opening the popup. The chosen
        	// value is written back only when OK is pressed.
        	this.pickerTarget=0;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.startHours[0]);
                this.wvMinute.setCurrentItem(this.startMinutes[0]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        case R.id.night_vision_start_2:
        	this.pickerTarget=2;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.startHours[1]);
                this.wvMinute.setCurrentItem(this.startMinutes[1]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        case R.id.night_vision_start_3:
        	this.pickerTarget=4;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.startHours[2]);
                this.wvMinute.setCurrentItem(this.startMinutes[2]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        case R.id.night_vision_end_1:
        	this.pickerTarget=1;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.endHours[0]);
                this.wvMinute.setCurrentItem(this.endMinutes[0]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        case R.id.night_vision_end_2:
        	this.pickerTarget=3;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.endHours[1]);
                this.wvMinute.setCurrentItem(this.endMinutes[1]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        case R.id.night_vision_end_3:
        	this.pickerTarget=5;
        	
        	if(this.startHours!=null&&this.startMinutes!=null){
                this.wvHour.setCurrentItem(this.endHours[2]);
                this.wvMinute.setCurrentItem(this.endMinutes[2]);
            }
            this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        	
        	break;
        // Reads the wheel positions as hour and minute and stores them in the field chosen by
        // pickerTarget.
        case R.id.btn_plan_day_ok:
        	int hour=this.wvHour.getCurrentItem();
            int min=this.wvMinute.getCurrentItem();
        	setPickedTime(hour,min);

            if(this.popupWindow!=null)
                this.popupWindow.dismiss();
        	
        	break;
        case R.id.btn_plan_day_cancel:
        	if(this.popupWindow!=null)
                this.popupWindow.dismiss();
        	
        	break;

        default:
            break;
    }
    }
}
