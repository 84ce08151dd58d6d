/*
 * Shows one gateway accessory and lets the user rename or delete it. create sets the layout, and
 * initControl binds the views, reads the sensor and gateway from application attributes, and fills
 * in the name, type, IMEI and ivid. onClick routes the taps: back closes the screen, save runs
 * renameSubDevice, and delete asks for confirmation in a dialog before deleteSubDevice. Both
 * requests carry the sensor's ivid; on success they update the local sensor or gateway and close
 * the screen, and on failure they show a message and stay.
 */
package com.zendevo.zendevo.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.request.DeleteGateway;
import com.zendevo.zendevo.request.SetGwSubDeviceInfoRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;

/**
 * 配件详情
 */
public class GatewayAccessoriesDetailActivity extends BaseActivity
		implements View.OnClickListener {

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;
	@BindView(R.id.et_accessories_name)
	EditText et_accessories_name;
	@BindView(R.id.tv_accessories_type)
	TextView tv_accessories_type;
	@BindView(R.id.tv_accessories_imei)
	TextView tv_accessories_imei;
	@BindView(R.id.tv_accessories_ivid)
	TextView tv_accessories_ivid;
	@BindView(R.id.ly_navigate_rightsave)
	RelativeLayout ly_navigate_rightsave;
	/**
	 * Null when no accessory was stored under the attribute key; then the fields keep their layout
	 * values, and save and delete return without doing anything.
	 */
	private GatewaySensor sensor;
	private Gateway gateway;
	/**
	 * Screen density, used to size the delete dialog in pixels.
	 */
	private float density;

	private void initControl() {
		ButterKnife.bind(this);
		density = getDensity(this);
		sensor = (GatewaySensor) ZendevoApplication.getInstance().takeAttribute("extra_accessories_entity");
		gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
		// The save area is shown whether or not a sensor was found.
		ly_navigate_rightsave.setVisibility(View.VISIBLE);
		if (sensor != null) {
			mNavigateTitle.setText(sensor.getDeviceName());
			et_accessories_name.setText(sensor.getDeviceName());
			tv_accessories_imei.setText(sensor.getImei());
			tv_accessories_ivid.setText(sensor.getIvid());
			tv_accessories_type.setText(sensor.getDeviceTypeName(this));
		}
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_accessories_detail);
		initControl();
	}

	@Override
	public void destroy() {
	}

	@OnClick({R.id.btn_navigate_left, R.id.btn_accessories_delete, R.id.ly_navigate_rightsave})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.ly_navigate_rightsave:
				//重命名
				renameSubDevice();
				break;
			case R.id.btn_accessories_delete:
				// deleteSubDevice reads sensor without a check of its own, so this early break
				// stops both the dialog and the request when there is no sensor.
				if (null == sensor) {
					break;
				}
				CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
				builder.setLayout(R.layout.delete_camera);
				// The width is 320 scaled by density, e.g. 640 pixels at a density of 2.0; the
				// height wraps the content.
				builder.setSize((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
				builder.setText(R.id.tv_delete_title, getString(R.string.s_delete_device_tip));
				final CustomDialog dialog = builder.build();
				// The delete layout contains a file checkbox; it is hidden so only the title and
				// the two buttons show.
				dialog.setViewVisibility(R.id.checkBox_delete_file, View.GONE);
				// 确定删除
				dialog.setViewClickListener(R.id.delete_ok, view -> onDeleteConfirmed(dialog, view));
				// 取消删除
				dialog.setViewClickListener(R.id.delete_cancel, view -> dialog.dismiss());
				dialog.show();
				break;
			default:
				break;
		}
	}

	private void onDeleteConfirmed(CustomDialog dialog, View v) {
		dialog.dismiss();
		deleteSubDevice();
	}

	private void deleteSubDevice() {
		showProgress();
		DeleteGateway request = new DeleteGateway(sensor.getIvid());
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

			@Override
			public void onResponseFailed(Response2 response, int returnCode, String content) {
				hideProgress("");
				// popwindow and ly_include come from BaseActivity; when either is null, the
				// failure only hides the progress and shows nothing.
				if (popwindow != null && ly_include != null) {
					ly_include.setVisibility(View.VISIBLE);
					popwindow.showMessage(ly_include, R.string.s_err_remove_device);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object t) {
				hideProgress("");
				// The sensor is removed from the gateway only after the server confirms the
				// delete, so a failed request leaves the local list as it was.
				gateway.removeSubDevice(sensor);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}, request).build());
	}

	private void renameSubDevice() {
		// Without a sensor there is nothing to rename.
		if (null == sensor) {
			return;
		}
		// The name is trimmed before checking, so "  Hall  " is saved as "Hall" and a name made
		// only of spaces counts as empty.
		String devName = et_accessories_name.getText().toString().trim();

		if (TextUtils.isEmpty(devName)) {
			ToastUtil.showLongToast(R.string.camera_list_new_device_name);
			return;
		}
		// After trimming, the name must be 1 to 20 characters, each a space or other whitespace, a
		// digit, an ASCII letter, plus, underscore, hyphen, or a CJK ideograph in U+4E00–U+9FA5;
		// "Door-1" passes, "Door#1" fails on '#', and any 21-character name fails.
		if (!devName.matches("[ 0-9a-zA-Z+_\\-\\s\u4E00-\u9FA5]{1,20}")) {
			ToastUtil.showLongToast(R.string.alexa_devicename);
			return;
		}
		showProgress();
		SetGwSubDeviceInfoRequest request = new SetGwSubDeviceInfoRequest(sensor.getIvid(), devName);
		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

			@Override
			public void onResponseFailed(Response2 response, int returnCode, String content) {
				hideProgress("");
				if (popwindow != null && ly_include != null) {
					ly_include.setVisibility(View.VISIBLE);
					popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object t) {
				hideProgress("");
				// The new name is written to the local sensor only on success; a failure keeps the
				// old name locally.
				sensor.setDeviceName(devName);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}, request).build());
	}
}
