/*
 * Offers a choice of device kinds to add, and each entry opens the next step of that kind's flow.
 * create sets the layout and binds the views. initControl then sets the title and wires the back
 * button and the four AddDeviceChoiceItem widgets to their target screens. The activity registers
 * in AppGlobals.foregroundActivities, and destroy removes it. The BPI and IPC rows are handled
 * separately, through onClick.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.AddDeviceChoiceItem;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.HashMap;

public class AddDeviceChoiceActivity extends BaseActivity implements
		View.OnClickListener {
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.add_camera)
	AddDeviceChoiceItem mAddCamera;

	@BindView(R.id.add_bpikit)
	AddDeviceChoiceItem mAddBpikit;

	@BindView(R.id.add_bpi)
	AddDeviceChoiceItem mAddBpi;

	@BindView(R.id.add_nvr)
	AddDeviceChoiceItem mAddNvr;
	@BindView(R.id.btn_navigate_left)
	RelativeLayout mBtnNavigateLeft;

	private void initControl() {
		ButterKnife.bind(this);
		mNavigateTitle.setText(R.string.tittle_add_device);
		mBtnNavigateLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAddCamera.setOnItemClickListener(new AddDeviceChoiceItem.ItemClickListener() {

			@Override
			public void onItemClick() {
				UiUtils.startActivity(AddDeviceChoiceActivity.this, AddCameraGuide.class, false);
			}
		});
		// The base-station kit item and the NVR item open the same AddBaseStationNoteActivity and
		// differ only in the add_device_choise extra value they pass.
		mAddBpikit.setOnItemClickListener(new AddDeviceChoiceItem.ItemClickListener() {

			@Override
			public void onItemClick() {
				// Capacity 1 matches the single extra put into the map.
				HashMap<String, Serializable> map = new HashMap<>(1);
				map.put("add_device_choise", "add_device_choise_basestation");
				UiUtils.startActivityWithExtrasAndTransition(AddDeviceChoiceActivity.this, AddBaseStationNoteActivity.class, false, map, true);
			}
		});
		mAddBpi.setOnItemClickListener(new AddDeviceChoiceItem.ItemClickListener() {

			@Override
			public void onItemClick() {
				UiUtils.startActivity(AddDeviceChoiceActivity.this, AddBpiStep1Activity.class, false);

			}
		});
		mAddNvr.setOnItemClickListener(new AddDeviceChoiceItem.ItemClickListener() {

			@Override
			public void onItemClick() {
				HashMap<String, Serializable> map = new HashMap<>(1);
				map.put("add_device_choise","add_device_choise_nvr");
				UiUtils.startActivityWithExtrasAndTransition(AddDeviceChoiceActivity.this, AddBaseStationNoteActivity.class, false, map, true);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@OnClick
	public void onClick(View v) {
		// The ids arrive from the two rows the binder wires to this method, and any other id is
		// ignored.
		switch (v.getId()) {
		// 添加摄像头
		case R.id.rl_add_ipc_item:
			UiUtils.startActivity(this, AddIpcVideoActivity.class, false);
			break;
		case R.id.rl_add_bpi_item:
			UiUtils.startActivity(this, AddBpiVideoActivity.class, false);
			break;

		default:
			break;
		}

	}

	@Override
	public void create() {
		// The layout must be set before binding, because the lookups search it for each bound id.
		setContentView(R.layout.activity_add_device_choice);
		ButterKnife.bind(this);
		initControl();
		//注册
		AppGlobals.foregroundActivities.add(this);
	}

	@Override
	public void destroy() {
		//注销
		AppGlobals.foregroundActivities.remove(this);
	}

}
