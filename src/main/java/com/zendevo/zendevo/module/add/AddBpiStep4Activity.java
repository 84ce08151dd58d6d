/*
 * Final screen of the BPI add-device flow. create inflates the layout, binds the views, registers
 * the activity in the global foreground list and sets the title, and destroy takes the activity
 * back out of that list. onClick routes the three bound buttons.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.UiUtils;

/**
 * bpi 添加设备完成 界面
 * @ClassName: AddBpiStep4Activity
 */

public class AddBpiStep4Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @Override
    public void create() {
    	setContentView(R.layout.activity_add_bpi_step4);
    	// Binding must come before initControl, because initControl writes to the bound title
    	// view.
    	ButterKnife.bind(this);
    	AppGlobals.foregroundActivities.add(this);
    	initControl();
    }

	private void initControl() {
		mNavigateTitle.setText(R.string.tittle_add_device);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void destroy() {
	    AppGlobals.foregroundActivities.remove(this);
	}

	@Override
	@OnClick
	public void onClick(View v) {
		// Back closes the screen with a left-in, right-out transition. Next clears the shared
		// add-flow state and starts again at step one. Finish only clears that state.
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			UiUtils.closeActivity(this);
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.btn_add_bpi_tip4_next:
		    com.zendevo.zendevo.util.CameraUtils.resetAddFlow();//清除数据
			UiUtils.startActivity(this, AddBpiStep1Activity.class, true);
			break;
		case R.id.btn_add_bpi_finish:
		    com.zendevo.zendevo.util.CameraUtils.resetAddFlow();//清除数据
			break;
		default:
			break;
		}
	}
}
