/*
 * Collapsible night-vision picker for a live camera: one button shows the current mode's icon and,
 * when tapped, is swapped for a radio menu of auto, off, open and scheduled. Picking a mode
 * collapses the menu, updates the icon at once and sends the matching infrared LED mode through
 * CameraOps. On failure or error the view falls back to the last status given by
 * setNightVisionStatus. setNightVisionData supplies the camera and must come before any tap, and
 * the host reports the device's state through setNightVisionStatus.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;

public class NightVisionCollapsingView extends RelativeLayout implements View.OnClickListener
{
	private ImageButton selectButton;
	
	private RadioButton autoRadio;
	private RadioButton offRadio;
	private RadioButton openRadio;
	private RadioButton scheduledRadio;
	
	private RadioGroup menuGroup;
	
	private CameraOps deviceControl;
	private Camera camera;
	/**
	 * Last mode reported by setNightVisionStatus, as a radio button id; failed requests and taps
	 * while disconnected redraw from it, and it starts at auto until the host reports otherwise.
	 */
	private int checkedId = R.id.rb_nightvision_auto;
	//是否正在设置夜视模式
	private boolean busy = false;

	public NightVisionCollapsingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.nightvision_collapsing_view, this, true);
		
		selectButton = (ImageButton) findViewById(R.id.ib_nightvision_select);

		autoRadio = (RadioButton) findViewById(R.id.rb_nightvision_auto);
		offRadio = (RadioButton) findViewById(R.id.rb_nightvision_off);
		openRadio = (RadioButton) findViewById(R.id.rb_nightvision_open);
		scheduledRadio = (RadioButton) findViewById(R.id.rb_nightvision_scheduled);
		
		menuGroup = (RadioGroup)findViewById(R.id.rg_nightvision_menu);

		selectButton.setOnClickListener(this);
		autoRadio.setOnClickListener(this);
		offRadio.setOnClickListener(this);
		openRadio.setOnClickListener(this);
		scheduledRadio.setOnClickListener(this);
		
		deviceControl = new ELLARAMethodImpl();
	}
	
	/**
	 * Shows the mode for a radio id: collapses the menu, shows the select button with that mode's
	 * icon and checks the matching radio.
	 */
	private void updateCheckedState(int checkedId)
	{
		if(menuGroup==null||selectButton==null){
			return;
		}

		switch(checkedId)
		{
		case R.id.rb_nightvision_auto:
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_auto);
			break;

		case R.id.rb_nightvision_off:
            // Cameras with full-color night vision show a full-color icon for the off mode;
            // setNightVisionData gives the off radio the same choice.
            if(CameraUtils.isFullColorNightVision(camera)){
                selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_fullcolor);
            }else{
                selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_off);
            }
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			break;

		case R.id.rb_nightvision_open:
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_open);
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			break;

		case R.id.rb_nightvision_scheduled:
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_scheduled);
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			break;
		}
		
		View view = findViewById(checkedId);
		if(view != null){
			RadioButton button = (RadioButton) view;
			button.setChecked(true);
		}
	}
	
	/**
	 * Used for off, open and scheduled. Open and close are both sent as MANUEL with the enabled
	 * flag as the switch: open sends MANUEL with 1, off sends MANUEL with 0, and scheduled is sent
	 * as SCHEDULE with 1.
	 */
	private void setInfraLedMode(EInfraLedMode mode, boolean enabled)
	{
		if(camera==null){
			return;
		}

		// The icon was already changed in onClick, so for a disconnected camera it is redrawn from
		// checkedId before the toast.
		if(!camera.getIsConnected()){
			updateCheckedState(checkedId);
			ToastUtil.showShortToast(R.string.live_video_conn_device);
		    return;
        }
		
		EInfraLedMode ledMode = mode;
		if(EInfraLedMode.OPEN == mode || EInfraLedMode.CLOSE == mode)
		{
			ledMode = EInfraLedMode.MANUEL;
		}
		// busy is set for the request and cleared in onSuccess.
		busy = true;
		deviceControl.setInfraLedMode(camera.getHandlerNO(), ledMode,enabled ? 1 : 0, new CameraCallback() {
			@Override
			public void onSuccess(Object data) {
				busy = false;
			}

			@Override
			public void onFailure() {
				// Neither failure path changes checkedId, so the picker returns to the last
				// reported mode rather than the tapped one.
				updateCheckedState(checkedId);
			}

			@Override
			public void onError(Object error, int errorCode) {
				updateCheckedState(checkedId);
			}
		});
	}
	
	/**
	 * Used only for auto: the mode is sent as given, with the enabled argument fixed at 0.
	 */
	private void setNightVision(EInfraLedMode mode)
	{
		if(camera==null){
			return;
		}

		if(!camera.getIsConnected()){
			ToastUtil.showShortToast(R.string.live_video_conn_device);
			updateCheckedState(checkedId);
		    return;
        }
		busy = true;
		deviceControl.setInfraLedMode(camera.getHandlerNO(), mode, 0, new CameraCallback() {
			@Override
			public void onSuccess(Object data) {
				busy = false;
			}

			@Override
			public void onFailure() {
				updateCheckedState(checkedId);
			}

			@Override
			public void onError(Object error, int errorCode) {
				updateCheckedState(checkedId);
			}
		});
	}

	/**
	 * isShown also needs every ancestor visible, so this is false when the whole view is hidden
	 * even if the menu itself is set visible.
	 */
	public boolean isMenuShown()
	{
		return menuGroup.isShown();
	}
	
	/**
	 * Collapses back to the select button without sending anything; the button keeps whatever icon
	 * it last had.
	 */
	public void hideMenu()
	{
		menuGroup.setVisibility(View.GONE);
		selectButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v)
	{
		// While a connected camera's Alexa state is SLEEP, every tap, including the expand button,
		// is refused with a toast.
		if(camera.getIsConnected() &&  camera.getAlexaState() == EAlexaState.SLEEP)
		{
			ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
			return;
		}
		
		switch(v.getId())
		{
		case R.id.ib_nightvision_select:
			// The menu and the select button are kept mutually exclusive: exactly one of them is
			// visible after each branch.
			if(menuGroup.isShown()) {
				menuGroup.setVisibility(View.GONE);
				selectButton.setVisibility(View.VISIBLE);
			} else {
				menuGroup.setVisibility(View.VISIBLE);
				selectButton.setVisibility(View.GONE);
			}
			break;
			
		// Each radio branch changes the icon first and sends the request after, so the screen
		// shows the choice before the device answers.
		case R.id.rb_nightvision_auto:
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_auto);
			setNightVision(EInfraLedMode.AUTO);
			break;
			
		case R.id.rb_nightvision_off:
            if(CameraUtils.isFullColorNightVision(camera)){
                selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_fullcolor);
            }else{
                selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_off);
            }

			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			setInfraLedMode(EInfraLedMode.CLOSE, false);
			break;
			
		case R.id.rb_nightvision_open:
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_open);
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			setInfraLedMode(EInfraLedMode.OPEN, true);
			break;
			
		case R.id.rb_nightvision_scheduled:
			selectButton.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_scheduled);
			menuGroup.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
			setInfraLedMode(EInfraLedMode.SCHEDULE, true);
			break;
		}
	}
	
	/**
	 * Must be called before any tap, since onClick reads the camera's state directly.
	 */
	public void setNightVisionData(Camera camera)
	{
		this.camera = camera;
        if(CameraUtils.isFullColorNightVision(camera)){
            offRadio.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_fullcolor);
        }else{
            offRadio.setBackgroundResource(R.drawable.a_sel_live_video_nightvision_off);
        }
	}
	
	/**
	 * Stores checkedId even when the views are missing; then, for a camera that supports night
	 * vision, enables the menu and redraws it from this id, and otherwise disables the menu
	 * without redrawing it.
	 */
	public void setNightVisionStatus(int checkedId)
	{
		this.checkedId = checkedId;
		if(menuGroup == null)
		{
			return;
		}
		
		if(CameraUtils.isSupportNightVision(camera))
		{
			menuGroup.setEnabled(true);
			updateCheckedState(checkedId);
			if(!busy){
				menuGroup.setEnabled(true);
			}
		} else { //不支持则置灰
			menuGroup.setEnabled(false);
		}
	}
}
