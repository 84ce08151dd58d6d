/*
 * Lists a device's functions and returns the one the user picks, under result code 2 with the
 * function and the device's product type, using the same extra keys AddConditionActivity reads.
 * The device detail and event mode arrive as intent extras and feed FunctionOptionAdapter. A pick
 * may first need another screen: snapshot functions open a preset chooser with request code 3, and
 * functions with second options open a sub-option screen with request code 1. onActivityResult
 * completes the pick when either screen returns result code 2. selectedFunction carries the pick
 * across that round trip.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.module.iot.adapter.FunctionOptionAdapter;
import com.zendevo.zendevo.util.UiUtils;

import java.util.List;

public class IOTDFunctionOptionActivity extends BaseFragmentActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.lv_function_list)
	ListView lv_function_list;
	private IOTDeviceFuncDetail functionDetail;
	private List<IOTDeviceFunction> functionList;
	private EIOTEventMode eventMode;
	private IOTDeviceFunction selectedFunction;

	private void initViews() {
		ButterKnife.bind(this);
		navigate_title.setText(R.string.add_condition_title);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			functionDetail = (IOTDeviceFuncDetail) bundle.getSerializable("iot_device_func_detail");
			eventMode = (EIOTEventMode) bundle.getSerializable("iot_device_rule_mode");
		}

		// With no detail or no function list, the list gets no adapter, and item clicks are
		// ignored because functionList stays null.
		if (functionDetail != null) {
			functionList = functionDetail.getIotDeviceFunctions();
			if (functionList != null) {
				FunctionOptionAdapter adapter = new FunctionOptionAdapter(this, functionList, eventMode);
				lv_function_list.setAdapter(adapter);
			}
		}

		lv_function_list.setOnItemClickListener((parent, view, position, id) -> onFunctionItemClick(parent, view, position, id));
	}

	private void onFunctionItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (functionList != null) {
			// The pick is kept in a field because the preset and second-option paths return it
			// only later, in onActivityResult.
			selectedFunction = functionList.get(position);
			// The snapshot mode is checked before second options, so a snapshot function that also
			// has second options still goes to the preset chooser.
			if (selectedFunction.getFuncMode() == EIOTEventMode.IPC_SNAP_PHOTO) {
				// 打开抓拍
				openPresetNameChoice(functionDetail);
			}
			else {
				if (selectedFunction.getSecondOptions() != null &&
						selectedFunction.getSecondOptions().length > 0) {
					openSecondOptions(selectedFunction);
				}
				else {
					// 返回事件定义
					Intent intent = new Intent();
					intent.putExtra("iot_device_functions", selectedFunction);
					intent.putExtra("iot_product_type", functionDetail.getProductType());
					setResult(2, intent);
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
			}
		}
	}

	private void openPresetNameChoice(IOTDeviceFuncDetail functionDetail) {
		Intent intent = new Intent(this, IOTPresetNameChoseActivity.class);
		intent.putExtra("iot_device_func_detail", functionDetail);
		startActivityForResult(intent, 3);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/*打开二级选项*/
	private void openSecondOptions(IOTDeviceFunction function) {
		Intent intent = new Intent(this, IOTFunctionOptionSecActivity.class);
		// The whole function is sent to the sub-option screen; its answer comes back through
		// onActivityResult with request code 1.
		intent.putExtra("iot_device_func_option", function);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}


	@Override
	public void create() {
		UiUtils.applyTheme(this, true, false);
		setContentView(R.layout.iot_function_option_view);

		initViews();
	}

	@Override
	public void destroy() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The preset name is stored on the selected function object itself, so the returned
		// function carries it.
		if (3 == requestCode && 2 == resultCode) {
			String presetName = data.getStringExtra("iot_preset_name");
			selectedFunction.setPresetName(presetName);
			// 返回事件定义
			Intent intent = new Intent();
			intent.putExtra("iot_device_functions", selectedFunction);
			intent.putExtra("iot_product_type", functionDetail.getProductType());
			setResult(2, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		else if (1 == requestCode && 2 == resultCode) {
			// 二级选项返回
			int option = data.getIntExtra("extra_iot_rule_second_option", -1);
			// The extra defaults to -1 when missing, and then the pick stays open. The option
			// value only gates the return; it is not itself put into the result intent.
			if (option != -1) {
				Intent intent = new Intent();
				intent.putExtra("iot_device_functions", selectedFunction);
				intent.putExtra("iot_product_type", functionDetail.getProductType());
				setResult(2, intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}
	}

	@OnClick()
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left: {
				finish();
			}
			break;

			default: {
			}
			break;
		}
	}
}
