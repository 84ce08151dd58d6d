/*
 * Lists the accessories of one gateway and starts adding or opening one. create sets the layout,
 * and initControl binds the views, reads the gateway from application attributes, and shows the
 * add button in the light or dark theme style. Each onResume rebuilds the list from
 * gateway.getSensors(), so the list is rebuilt whenever the screen returns to the front. Tapping a
 * row stores the gateway and that sensor as attributes and opens GatewayAccessoriesDetailActivity;
 * the add button stores the gateway and starts DeviceCaptureActivity with the gateway ivid and a
 * capture type.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.DeviceCaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 配件
 */
public class GatewayAccessoriesSettingActivity extends BaseActivity
		implements View.OnClickListener {

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;
	@BindView(R.id.tv_sub_device_num)
	TextView tvSubDeviceNum;
	@BindView(R.id.ly_comment_right)
	RelativeLayout ly_comment_right;
	@BindView(R.id.ll_accessories_setting_container)
	LinearLayout ll_accessories_setting_container;
	private Gateway gateway;
	/**
	 * Indexed by device type minus one, so the eleven entries cover types 1 to 11; type 3 gives
	 * index 2, the gas detector icon. Several types share the remote controller icon.
	 */
	private int[] iconAttrs = {R.attr.smart_create_remote_controller_bg, R.attr.smart_create_remote_controller_bg
			, R.attr.smart_create_gas_detector_bg, R.attr.smart_create_sos_button_bg,
			R.attr.smart_create_door_detector_bg, R.attr.smart_create_smoke_detector_bg,
			R.attr.smart_create_leakage_detector_bg, R.attr.smart_create_remote_controller_bg,
			R.attr.smart_create_infrared_detector_bg, R.attr.smart_create_remote_controller_bg, R.attr.smart_create_medical_button_bg};

	private void populateSubDevices(ArrayList<GatewaySensor> sensors) {
		// Old rows are cleared first so repeated resumes do not duplicate the list; with null
		// sensors the list stays empty and the count text keeps its previous value.
		ll_accessories_setting_container.removeAllViews();
		if (null == sensors) {
			return;
		}
		TypedArray array = obtainStyledAttributes(iconAttrs);
		for (final GatewaySensor sensor : sensors) {
			View view = getLayoutInflater().inflate(R.layout.item_gw_sub_device_setting, ll_accessories_setting_container, false);
			ImageView iv_gw_sub_device_icon = (ImageView) view.findViewById(R.id.iv_gw_sub_device_icon);
			TextView tv_gw_sub_device_name = (TextView) view.findViewById(R.id.tv_gw_sub_device_name);
			iv_gw_sub_device_icon.setImageDrawable(array.getDrawable(sensor.getDeviceType() - 1));
			tv_gw_sub_device_name.setText(sensor.getDeviceName());
			ll_accessories_setting_container.addView(view);
			// Each row's listener captures its own sensor, and both attributes are written at tap
			// time, just before the detail screen is started.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent subDeviceDetailIntent = new Intent(GatewayAccessoriesSettingActivity.this, GatewayAccessoriesDetailActivity.class);
					ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
					ZendevoApplication.getInstance().putAttribute("extra_accessories_entity", sensor);
					startActivity(subDeviceDetailIntent);
				}
			});
		}
		// The label and count are joined with no separator, e.g. the label followed by 3 for three
		// accessories.
		tvSubDeviceNum.setText(String.format("%s%d", getString(R.string.gateway_sub_device), sensors.size()));
		// The array is recycled only after the loop, because every row reads its drawable from it.
		array.recycle();
	}

	private void initControl() {
		ButterKnife.bind(this);
		gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
		mNavigateTitle.setText(getString(R.string.gateway_accessories_settings));
		ly_comment_right.setVisibility(View.VISIBLE);
		// Theme style 0 selects the light add icon and any other value the dark one; the icon is
		// set on the add area's first child.
		ly_comment_right.getChildAt(0).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_mycameras_btn_addcam_light : R.drawable.a_sel_mycameras_btn_addcam_dark);
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_gateway_accessories_setting);
		initControl();
	}

	@Override
	public void destroy() {
	}

	@OnClick({R.id.btn_navigate_left, R.id.ly_comment_right})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.ly_comment_right:
				HashMap<String, Serializable> ss = new HashMap<>();
				ss.put("extra_gateway_ivid", gateway.getIvid());
				// The capture type is passed as the enum's ordinal, so its meaning to the receiver
				// depends on the order of ECaptureType's constants.
				ss.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
				ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
				UiUtils.startActivityWithExtras(this, DeviceCaptureActivity.class, false, ss);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Depends on initControl having set gateway during create.
		populateSubDevices(gateway.getSensors());
	}
}
