/*
 * Guide screen for adding an IP camera. initView inflates the layout, binds the views, hides the
 * right navigation button, starts the guide's frame animation and registers the activity in the
 * global foreground list, which releaseResources undoes. The next button opens the QR scanner
 * screen and back finishes the activity.
 */
package com.zendevo.zendevo.module.add;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.DeviceCaptureActivity;

/**
 * 添加IPCamera界面 -》 引导 - > 跳转至二维码界面
 *
 */
public class AddCameraGuide extends BaseActivity2 {
	@BindView(R.id.iv_add_camera_guide_anim)
	ImageView iv_add_camera_guide_anim; // 帧动画
	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
	@BindView(R.id.navigate_title)
	TextView navigate_title;

    @Override
    public void initView() {
		setContentView(R.layout.add_camera_guide);
		initViews();
		AppGlobals.foregroundActivities.add(this);
	}

	private void initViews() {
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_title);
		btn_navigate_right.setVisibility(View.GONE);

		iv_add_camera_guide_anim.setImageResource(R.drawable.add_camera_guide_anim); // 使用帧动画
		// The cast requires add_camera_guide_anim to be a frame-animation drawable, and start runs
		// it at once.
		AnimationDrawable animationDrawable = (AnimationDrawable)iv_add_camera_guide_anim.getDrawable();
		animationDrawable.start(); // 启动帧动画
    }

    @Override
	protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called by the binding's next-button listener, which passes no view.
	 */
	@OnClick
	public void showCamera() {
		openScanner();
    }
	@OnClick
	public void goBack() {
		finish();
	}

    /**
     * 打开二维码扫描界面
     *
     */
    private void openScanner() {
        UiUtils.startActivity(this, DeviceCaptureActivity.class, false);
    }
}
