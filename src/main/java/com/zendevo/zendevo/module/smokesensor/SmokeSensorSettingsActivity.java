/*
 * Settings screen for a smoke sensor taken from the application attribute store. It shows the
 * sensor's ids and its parent device, and lets the user rename or delete the sensor. Save
 * validates the typed name and sends a deviceName update only when it differs from the name shown
 * on entry. Success writes the name into the held sensor and closes the screen. Delete asks for
 * confirmation, then sends a high-priority request whose success returns to MainActivity.
 */
package com.zendevo.zendevo.module.smokesensor;

import com.android.volley.Request;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.RequestManager.CloudRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeleteIpcSubdeviceRequest;
import com.zendevo.zendevo.request.UpdateIpcSubdeviceRequest;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SmokeSensorSettingsActivity extends BaseActivity {

	@BindView(R.id.tv_name)TextView tv_name;
	@BindView(R.id.et_device_name)EditText et_device_name;
	@BindView(R.id.tv_imei)TextView tv_imei;
	@BindView(R.id.tv_ivid)TextView tv_ivid;
	@BindView(R.id.tv_camera_name)TextView tv_camera_name;
	@BindView(R.id.tv_camera_mac)TextView tv_camera_mac;
	@BindView(R.id.navigate_title)TextView navigateTitle;

	/**
	 * Name shown when the screen opened. saveDeviceName compares the trimmed input against it to
	 * skip an unneeded request.
	 */
	private String originalName = "";// 原始名称
	private SmokeSensor sensor;

	@Override
	public void create() {
		// Expects a SmokeSensor under this key, placed there by the details screen before it
		// starts this one. initControl reads the sensor directly, so it must be present.
		sensor = (SmokeSensor) ZendevoApplication.getInstance().getAttribute("extra_smokesensor_entity", false);
		this.setContentView(R.layout.activity_smoke_sensor_settings);
		ButterKnife.bind(this);
		initControl();
		AppGlobals.foregroundActivities.add(this);
	}

	private void initControl() {
		// The save area is not a bound field, so it is looked up directly and made visible here.
		this.findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
		navigateTitle.setText(R.string.s_device_setting);
		originalName = sensor.getDeviceName();
		et_device_name.setText(sensor.getDeviceName());
		tv_imei.setText(sensor.getUid());
		tv_ivid.setText(sensor.getIvid());
		tv_camera_name.setText(sensor.getParentDeviceName());
		tv_camera_mac.setText(sensor.getParentDeviceMac());
	}

	@OnClick({ R.id.btn_navigate_left, R.id.ly_delete_camera, R.id.ly_navigate_rightsave })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			this.finish();
			break;
		case R.id.ly_delete_camera:
			showDeleteDialog();
			break;
		case R.id.ly_navigate_rightsave:
			saveDeviceName();
			break;
		}
	}

	private void deleteDevice() {
		if (sensor == null)
			return;
		DeleteIpcSubdeviceRequest mRequest = new DeleteIpcSubdeviceRequest(sensor.getIvid());
		ResponseListener listener = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object extra) {
				// Success leaves for MainActivity without changing any state held here.
				UiUtils.startActivity(SmokeSensorSettingsActivity.this, MainActivity.class, true);
			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.s_err_remove_device);
				}
			}
		};

		CloudRequest mCloudRequest = RequestManager.create(listener, mRequest);
		// Raises the request to Volley's HIGH priority, so it is dispatched ahead of NORMAL and
		// LOW requests waiting in the same queue.
		mCloudRequest.setPriority(Request.Priority.HIGH);// 提高优先级
		RequestManager.getInstance().addRequest(mCloudRequest.build());
	}

	private void saveDeviceName() {
		if (sensor == null)
			return;
		// Trimmed before all checks, so input of only spaces counts as empty and surrounding
		// spaces never reach the server.
		final String name = et_device_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {// 判断是否为空
			ToastUtil.showShortToast(R.string.camera_list_new_device_name);
			return;
		}

		// Same character rule as the naming screen. "Hall-1" passes; "Hall.1" fails on the dot.
		if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {// Unicode4E00——9FA5，是汉字
			ToastUtil.showShortToast(R.string.alexa_devicename);
			return;
		}

		// Example: the screen opened with "Kitchen" and the user saves " Kitchen ". Trimming
		// yields "Kitchen", which equals originalName, so the screen just closes.
		if (!this.originalName.equals(name)) {// 名字没有改变的时候不重新设置
			renameDevice(name);
		} else {
			this.finish();
		}
	}

	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		dialog.show();
		TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
		TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
		TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
		delete_ok.setText(R.string.s_continue);
		delete_cancel.setText(R.string.s_cancel);
		tv_delete_title.setText(R.string.s_delete_device_tip);
		delete_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request is sent. A failed delete reports
				// through the activity's popwindow, not the dialog.
				dialog.dismiss();
				deleteDevice();
			}
		});
		delete_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	private void renameDevice(final String name) {
		// Progress is shown first and hidden on every exit: the JSON failure and both response
		// callbacks.
		showProgress();
		JSONObject beginDevicePara = new JSONObject();
		try {
			beginDevicePara.put("deviceName", name);
		} catch (JSONException e) {
			e.printStackTrace();
			hideProgress("");
			if (popwindow != null) {
				popwindow.showMessage(ly_include, R.string.set_fail);
			}
			return;
		}
		UpdateIpcSubdeviceRequest beginreq = new UpdateIpcSubdeviceRequest(sensor.getIvid(), beginDevicePara.toString());
		ResponseListener stringListener = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object extra) {
				// The held sensor takes the new name only after the server accepts it. A failure
				// leaves the old name in place, and the user can retry.
				SmokeSensorSettingsActivity.this.sensor.setDeviceName(name);
				hideProgress("");
				SmokeSensorSettingsActivity.this.finish();
				// Called right after finish, which is when an override of the closing animation
				// takes effect.
				SmokeSensorSettingsActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

			}

			@Override
			public void onResponseFailed(Response2 response, int code, String message) {
				hideProgress("");
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.set_fail);
				}
			}
		};

		CloudRequest mCloudRequest = RequestManager.create(stringListener, beginreq);
		RequestManager.getInstance().addRequest(mCloudRequest.build());

	}

	@Override
	public void destroy() {
	}
}
