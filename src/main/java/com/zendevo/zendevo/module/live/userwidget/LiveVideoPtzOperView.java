/*
 * Pan-tilt control pad for a live camera: touching one of five pad buttons sends a move command
 * for the attached camera through CameraOps and swaps the pad background to that button's pressed
 * image. Releasing a direction button sends a stop and restores the plain background. The
 * fullscreen style attribute and the app's theme style pick which set of drawables is used.
 * setCamera must supply a camera before presses do anything.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AttrSetIds;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveCloudListener;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.ProductAllInfo;

public class LiveVideoPtzOperView extends LinearLayout implements View.OnTouchListener
{
	private LinearLayout ptzLayout;
	private Camera camera;
	private CameraOps deviceControl;
	private boolean fullscreen = false;

	public LiveVideoPtzOperView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// readAttributes must run before initView, which reads fullscreen to choose the starting
		// background.
		readAttributes(context, attrs);
		initView(context);
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		TypedArray array = context.obtainStyledAttributes(attrs, AttrSetIds.liveVideoPtzOperView);
		// Index 0 of the styled attribute set is the fullscreen flag; when it is absent the pad
		// uses the non-fullscreen images.
		fullscreen = array.getBoolean(0, false);
		array.recycle();
	}

	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.live_video_ptz_view, this, true);
		ptzLayout = (LinearLayout) findViewById(R.id.ll_ptz_control);
		deviceControl = new ELLARAMethodImpl();
		if(fullscreen) {
			ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
		} else {
			// themeStyle 0 selects the lm drawables and any other value the dm ones; the same
			// choice repeats for every pressed and idle image below.
			ptzLayout.setBackgroundResource(
					(AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
		}
		findViewById(R.id.imgbtn_ptz_up).setOnTouchListener(this);
		findViewById(R.id.imgbtn_ptz_down).setOnTouchListener(this);
		findViewById(R.id.imgbtn_ptz_left).setOnTouchListener(this);
		findViewById(R.id.imgbtn_ptz_right).setOnTouchListener(this);
		findViewById(R.id.imgbtn_ptz_center).setOnTouchListener(this);
	}

	/**
	 * cmd is the device code, isStepOp is true for a release and false for a press, and res is the
	 * touched button id used to pick the pressed image.
	 */
	private void sendPtzCommand(int cmd, boolean isStepOp, int res)
	{
		//判断camera对象是否为空
		if(camera==null){
			return;
		}
		//判断设备当前连接状态是否成功
		if(!camera.getIsConnected()){
			ToastUtil.showShortToast(R.string.live_video_conn_device);
		    return;
        }
        //获取设备信息
		ProductAllInfo productAllInfo = camera.getProductAllInfo();
		if(productAllInfo == null) {
			return;
		}

        //判断设备是否支持云台功能
        if(!CameraUtils.isSupportPtz(productAllInfo) && 1!=camera.getIsSupportEpt()){
            if(!isStepOp){
                ToastUtil.showShortToast(R.string.live_video_no_support);
            }
            return;
        }

        if(!isStepOp){
            switch (res) {
			case R.id.imgbtn_ptz_up:
				if(fullscreen) {
					ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_up_press);
				} else {
					ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_up_press
							: R.drawable.dm_ptz_up_press);
				}
				break;

			case R.id.imgbtn_ptz_down:
				if(fullscreen) {
					ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_down_press);
				} else {
					ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_down_press
							: R.drawable.dm_ptz_down_press);
				}
				break;

			case R.id.imgbtn_ptz_left:
				if(fullscreen) {
					ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_left_press);
				} else {
					ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_left_press
							: R.drawable.dm_ptz_left_press);
				}
				break;

			case R.id.imgbtn_ptz_right:
				if(fullscreen) {
					ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_right_press);
				} else {
					ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_right_press
							: R.drawable.dm_ptz_right_press);
				}
				break;

			case R.id.imgbtn_ptz_center:
				if(fullscreen) {
					ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_center_press);
				} else {
					ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0)
							? R.drawable.lm_ptz_center_press : R.drawable.dm_ptz_center_press);
				}
				break;
			}
		} else {
			// A release restores the idle background before the stop code is sent.
			if(fullscreen) {
				ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
			} else {
				ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_control
						: R.drawable.dm_ptz_control);
			}
		}
		//ptz cmd: up:2, down:3, left:4, right:5, center:1, stop:0
		deviceControl.sendPtzCmd(camera.getHandlerNO(), cmd);
	}

	/**
	 * Returns the pad to its idle image using the same fullscreen and theme choice as initView,
	 * without sending any command.
	 */
	public void resetPtzBackground(){
		if(fullscreen) {
			ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
		} else {
			ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_ptz_control
					: R.drawable.dm_ptz_control);
		}
	}
	
	/**
	 * Only the camera is stored; sendPtzCommand reads its connection state, product info and
	 * handle at each touch.
	 */
	public void setCamera(LiveCloudListener listener, Camera camera)
	{
		this.camera = camera;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			// Trace for up: ACTION_DOWN calls sendPtzCommand(2, false, up id), showing the
			// up-pressed image and sending 2; ACTION_UP or ACTION_CANCEL calls sendPtzCommand(0,
			// true, 0), restoring the idle image and sending 0.
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				switch(v.getId()){
				case R.id.imgbtn_ptz_up:
						sendPtzCommand(2, false, R.id.imgbtn_ptz_up);
						break;
						
				case R.id.imgbtn_ptz_down:
						sendPtzCommand(3, false, R.id.imgbtn_ptz_down);
						break;
						
				case R.id.imgbtn_ptz_left:
						sendPtzCommand(4, false, R.id.imgbtn_ptz_left);
						break;
						
				case R.id.imgbtn_ptz_right:
						sendPtzCommand(5, false, R.id.imgbtn_ptz_right);
						break;
						
				case R.id.imgbtn_ptz_center:
						sendPtzCommand(1, false, R.id.imgbtn_ptz_center);
						break;
				}
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				switch(v.getId()){
				case R.id.imgbtn_ptz_up:
						sendPtzCommand(0, true, 0);
						break;
						
				case R.id.imgbtn_ptz_down:
						sendPtzCommand(0, true, 0);
						break;
						
				case R.id.imgbtn_ptz_left:
						sendPtzCommand(0, true, 0);
						break;
						
				case R.id.imgbtn_ptz_right:
						sendPtzCommand(0, true, 0);
						break;
						
				// Releasing the center button only restores the idle image and sends no stop
				// command, unlike the four directions.
				case R.id.imgbtn_ptz_center:
						if(fullscreen) {
							ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
						} else {
							ptzLayout.setBackgroundResource((AppGlobals.appSetting.themeStyle == 0)
									? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
						}
						break;
				}
				break;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so the button still runs its own touch
		// handling, such as its pressed state.
		return false;
	}
}
