/*
 * Shows the camera reset instructions screen. create sets the layout, adds the activity to the
 * global foreground list and binds views; both the back and next buttons just close the screen.
 * destroy takes the activity off that list again.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;

public class ScanResetActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.navigate_title)   TextView navigate_title;
	@BindView(R.id.btn_scan_reset_next)   Button	btn_scan_reset_next;
	 
	private void initControl(){
		// This must come after setContentView in create, because binding looks up views in the
		// content that was just set.
		ButterKnife.bind(this);
		navigate_title.setText(R.string.add_camera_ipc_reset);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void create() {
		setContentView(R.layout.scan_reset_activity);

		AppGlobals.foregroundActivities.add(this);

		initControl();
	}

	@Override
	@OnClick({R.id.btn_navigate_left, R.id.btn_scan_reset_next})
	public void onClick(View view) {
		// Both handled ids end the activity the same way; clicks from any other id are ignored.
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;

			case R.id.btn_scan_reset_next:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

@Override
public void destroy(){
	// This mirrors the add in create, so the global list does not keep a finished activity.
	AppGlobals.foregroundActivities.remove(ScanResetActivity.this);

}

}
