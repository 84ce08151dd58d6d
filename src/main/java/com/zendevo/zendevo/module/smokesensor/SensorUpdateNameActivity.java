/*
 * Screen that names a newly added sensor. The user types a name or picks one from the tag layout,
 * and the commit button validates it. A valid name is sent to the cloud as a deviceName update for
 * the sensor whose ivid came in the launching intent. On success the device list is marked changed
 * and MainActivity opens; on failure a message is shown and the user stays to retry. The left
 * button is hidden and the back key is consumed.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.RequestManager.CloudRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateIpcSubdeviceRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorUpdateNameActivity extends BaseActivity {

	@BindView(R.id.et_camera_name)
	EditText et_camera_name;

	@BindView(R.id.fl_camera_name)
	FlowLayout fl_camera_name;

	@BindView(R.id.navigate_title)
	TextView navigateTitle;

	@BindView(R.id.btn_navigate_left)
	View btn_navigate_left;

	/**
	 * Sensor id read once in create. It stays null if the intent has no such extra, and it is
	 * passed unchanged to the update request.
	 */
	private String ivid;

	@Override
	public void create() {
		Intent intent = getIntent();
		if (intent != null) {
			ivid = intent.getStringExtra("ivid");
		}
		// The layout must be set before ButterKnife.bind, which looks the annotated views up in
		// it. initControl then needs those bound fields.
		this.setContentView(R.layout.activity_sensor_update_name);
		ButterKnife.bind(this);
		initControl();
		AppGlobals.foregroundActivities.add(this);
	}

	private void initControl() {
		btn_navigate_left.setVisibility(View.GONE);
		navigateTitle.setText(R.string.s_add_sensor);
		// Picking a tag copies the checked CheckBox's text into the edit box. The name still goes
		// through the same validation on commit.
		fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
			@Override
			public void onChecked(View view) {
				et_camera_name.setText(((CheckBox) view).getText());
			}
		});
	}

	@OnClick({ R.id.btn_navigate_left, R.id.btn_add_gateway_name_commit })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_add_gateway_name_commit:
			validateAndSaveName();
			break;
		case R.id.btn_navigate_left:
			finish();
			break;
		}
	}

	private void validateAndSaveName() {
		// The name is trimmed first, so surrounding spaces don't count toward the 20-character
		// limit: "  Hall  " becomes "Hall".
		String name = et_camera_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShortToast(R.string.camera_list_new_device_name);
			return;
		}
		// Whole-string match of 1 to 20 characters. Allowed characters are spaces and other
		// whitespace, digits, ASCII letters, plus, underscore, hyphen and the listed range. "Room
		// 2" passes; "Room#2" fails on the '#'.
		if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {// Unicode4E00——9FA5，是汉字
			ToastUtil.showShortToast(R.string.alexa_devicename);
			return;
		}
		saveName(name);
	}

	/**
	 * Progress is shown first. Every exit path hides it again: the JSON failure and both response
	 * callbacks.
	 */
	private void saveName(String name) {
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

		UpdateIpcSubdeviceRequest beginreq = new UpdateIpcSubdeviceRequest(ivid, beginDevicePara.toString());

		ResponseListener stringListener = new ResponseListener() {

			@Override
			public void onResponseSucceed(Response2 response, Object extra) {
				hideProgress("");
				CameraUtils.notifyDeviceListChanged();
				UiUtils.startActivity(SensorUpdateNameActivity.this, MainActivity.class, true);
			}

			@Override
			public void onResponseFailed(Response2 response, int code,String message) {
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
		AppGlobals.foregroundActivities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps it from reaching super; every other key keeps the
			// default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
