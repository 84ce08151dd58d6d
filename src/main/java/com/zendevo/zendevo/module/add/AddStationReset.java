/*
 * Shows a reset screen with a title and a reset image, where the back arrow and the reset button
 * both just close the screen. initView sets the layout before setupViews, because each
 * findViewById there needs that layout.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;

/**
 * 复位页面
 */
public class AddStationReset extends BaseActivity2 implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setupViews() {
		TextView mNavigateTitle = (TextView) findViewById(R.id.navigate_title);
		mNavigateTitle.setText(R.string.add_station_reset);
		// The right navigation button is hidden, so only the back arrow and the reset button take
		// clicks.
		findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);

		findViewById(R.id.btn_add_camera_reset).setOnClickListener(this);
		ImageView mIvAddCameraReset = (ImageView) findViewById(R.id.iv_add_camera_reset);
		mIvAddCameraReset.setBackgroundResource(R.drawable.add_device_reset);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both ids lead only to finish; the reset button starts nothing else.
		if (id == R.id.btn_navigate_left || id == R.id.btn_add_camera_reset) {
			finish();
		}
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.add_camera_reset);
		setupViews();
	}
}
