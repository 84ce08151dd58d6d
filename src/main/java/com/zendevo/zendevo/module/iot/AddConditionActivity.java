/*
 * Offers two ways to add a condition: tap-to-run, or a device function. Tap-to-run returns result
 * code 2 with an empty intent at once. The devices row opens IOTDeviceOptionActivity with request
 * code 1, and when that screen returns result code 2, the chosen function and product type are
 * passed back to this activity's caller under result code 3. The activity adds itself to
 * AppGlobals.foregroundActivities in create and removes itself in destroy.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.util.UiUtils;

public class AddConditionActivity extends BaseFragmentActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;

	private void initViews() {
		ButterKnife.bind(this);
		navigate_title.setText(R.string.add_condition_title);
	}

	@Override
	public void create() {
		UiUtils.applyTheme(this, true, false);
		setContentView(R.layout.add_condition_view);
		// The contains check keeps the shared list from holding this activity twice if create runs
		// again.
		if (!AppGlobals.foregroundActivities.contains(this)) {
			AppGlobals.foregroundActivities.add(this);
		}
		initViews();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the device path is answered here. It reads data's extras, so it relies on data
		// being present, and copies each extra into a fresh intent instead of forwarding data as
		// is.
		if (1 == requestCode && 2 == resultCode) {
			// 返回事件定义
			IOTDeviceFunction iotDeviceFunction = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
			Intent bundle = new Intent();
			bundle.putExtra("iot_device_functions", iotDeviceFunction);
			bundle.putExtra("iot_product_type", data.getStringExtra("iot_product_type"));

			setResult(3, bundle);
			finish();
		}
	}

	@OnClick()
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left: {
				finish();
			}
			break;

			case R.id.ll_add_condition_tap_to_run: {
				Intent intent = new Intent();
				setResult(2, intent);
				finish();
				// Finishing before overridePendingTransition gives the closing screen the
				// left-to-right animation pair.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;

			case R.id.ll_add_condition_devices: {
				Intent intent = new Intent(this, IOTDeviceOptionActivity.class);
				intent.putExtra("upload", true);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;

			default: {
			}
			break;
		}
	}
}
