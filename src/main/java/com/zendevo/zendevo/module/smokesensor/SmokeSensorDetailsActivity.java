/*
 * Detail screen for one smoke sensor, taken from the application attribute store. It draws status,
 * alarm and battery views from that sensor and keeps them fresh by polling. While the activity is
 * resumed, each poll asks the cloud for the sensor's defense state. When the reported lastTime
 * differs from the stored one, a full sensor query is sent, and its success redraws the views.
 * onPause stops the loop; onResume redraws and restarts it.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.RequestManager.CloudRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DefenseStateQuery;
import com.zendevo.zendevo.request.QueryIpcSubdeviceRequest;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmokeSensorDetailsActivity extends BaseActivity {

	@BindView(R.id.navigate_title)TextView navigateTitle;
	@BindView(R.id.tv_battery_state)TextView tv_battery_state;
	@BindView(R.id.img_alarm_type)ImageView img_alarm_type;
	@BindView(R.id.ly_navigate_rightselect_pic)View ly_navigate_rightselect_pic;
	@BindView(R.id.alarm_type)TextView alarm_type;
	@BindView(R.id.alarm_time)TextView alarm_time;
	@BindView(R.id.smoke_sensor_state)TextView smoke_sensor_state;

	private SmokeSensor sensor;
	/**
	 * The sensor's lastTime before the latest detected change. It is written only in
	 * pollSensorStatus and read only by the reload failure callback.
	 */
	private long prevLastTime;
	private Handler handler = new Handler();
	// 每3秒轮询一次传感器状态
	private Runnable pollTask = new Runnable() {
		// Re-posting itself after each run forms a loop that lasts until onPause removes it. The
		// delay is counted from when the poll is issued, not from when its response arrives.
		public void run() {
			pollSensorStatus();
			if (SmokeSensorDetailsActivity.this.handler != null) {
				SmokeSensorDetailsActivity.this.handler.postDelayed(this, 3000L);
			}
		}
	};

	/**
	 * Returns early, leaving every view unchanged, when the views are not yet bound or no sensor
	 * was found.
	 */
	private void initControl() {
		if (navigateTitle == null)
			return;
		if (sensor == null) 
			return;
		// The battery warning is hidden on every redraw and shown again only for an online sensor
		// reporting low battery, so an offline sensor never shows it.
		tv_battery_state.setVisibility(View.GONE);
		if (sensor.isOnline()) {// 在线
			smoke_sensor_state.setText(R.string.activity_smoke_sensor_details_tip1);
			// themeStyle 0 selects one drawable set and any other value the other; the same choice
			// is made for each image below.
			img_alarm_type.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_no_smoke_alarm :
				R.drawable.dm_no_smoke_alarm);
			if (sensor.isLowBatteryAlarm()) {
				tv_battery_state.setVisibility(View.VISIBLE);
			}
			// This check comes after the online state, so a smoke alarm overwrites the normal text
			// and image set just above.
			if (sensor.isSmokeAlarm()) {
				smoke_sensor_state.setText(R.string.activity_smoke_sensor_details_tip2);
				img_alarm_type.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smoke_alarm_progress :
					R.drawable.dm_smoke_alarm_progress);
			}
		} else {
			img_alarm_type.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_sensor_offline: R.drawable.dm_sensor_offline);
			smoke_sensor_state.setText(R.string.activity_smoke_sensor_details_tip3);
		}
		// Only these two message types set the alarm label. Any other type leaves the text from an
		// earlier redraw or from the layout.
		if ("1706".equals(sensor.getLastMsgType())) {
			alarm_type.setText(R.string.s_smoke_alarm);
		} else if ("2906".equals(sensor.getLastMsgType())) {
			alarm_type.setText(R.string.s_low_battery_warning);
		}
		alarm_time.setText(sensor.getLastMsgTime());
		navigateTitle.setText(sensor.getDeviceName());
		ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
	}
	private void loadSensorState() {
		QueryIpcSubdeviceRequest loadSensorRe = new QueryIpcSubdeviceRequest(sensor);
		ResponseListener listener = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object extra) {
				// Success only redraws from the sensor field. Failure restores the previous
				// lastTime so the next poll requests the reload again.
				initControl();
			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {
				sensor.setLastTime(prevLastTime);
			}
		};
		CloudRequest mCloudRequest = RequestManager.create(listener, loadSensorRe);
		RequestManager.getInstance().addRequest(mCloudRequest.build());
	}

	@Override
	public void create() {
		sensor = (SmokeSensor) ZendevoApplication.getInstance().getAttribute("extra_smokesensor_entity", false);
		this.setContentView(R.layout.activity_smoke_sensor_details);
		ButterKnife.bind(this);
		AppGlobals.foregroundActivities.add(this);
	}

	@Override
	public void destroy() {
		AppGlobals.foregroundActivities.remove(this);
	}

	@OnClick({R.id.btn_navigate_left,R.id.ly_navigate_rightselect_pic})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			this.finish();
			break;
		case R.id.ly_navigate_rightselect_pic://设置
			ZendevoApplication.getInstance().putAttribute("extra_smokesensor_entity", sensor);
			UiUtils.startActivity(this, SmokeSensorSettingsActivity.class, false);
			break;
		}
	}

	/**
	 * Without a sensor it returns without a request; the loop keeps running but does nothing.
	 */
	public void pollSensorStatus() {
		if (sensor == null)
			return;
		DefenseStateQuery listRequest = new DefenseStateQuery(sensor.getIvid());
		ResponseListener listenerKey = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object extra) {
				if (null != extra) {
					try {
						JSONArray defenseList = (JSONArray) extra;
						// Only the first entry is read. An empty array or a missing lastTime
						// throws into the catch below, and that poll changes nothing.
						JSONObject defenseState = defenseList.getJSONObject(0);
						if (defenseState != null&& defenseState.isNull("ivid")==false&& defenseState.isNull("ivid")==false) {
							defenseState.getString("ivid");
							long lastTime = defenseState.getLong("lastTime");
							// Example: the stored lastTime is 100 and the server reports 150.
							// prevLastTime becomes 100, a reload is queued, and the sensor now
							// holds 150. If the reload fails, the value goes back to 100, so the
							// next poll sees 150 again and retries.
							if (lastTime != sensor.getLastTime()) {
								prevLastTime = sensor.getLastTime();
								loadSensorState();
								// The new value is stored right after queueing, so polls made
								// before the reload answers don't queue a second one.
								sensor.setLastTime(lastTime);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {

			}

		};
		CloudRequest cloudRequest = RequestManager.create(listenerKey, listRequest);
		RequestManager.getInstance().addRequest(cloudRequest.build());
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.handler.removeCallbacks(pollTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initControl();
		// post runs the first poll at once rather than after the delay.
		this.handler.post(pollTask);
	}
}
