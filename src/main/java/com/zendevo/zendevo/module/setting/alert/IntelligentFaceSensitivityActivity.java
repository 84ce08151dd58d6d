/*
 * Lets the user pick one of three face detection sensitivity levels for the current camera and
 * sends the choice as a network request. onResume reads the starting level from the
 * deviceFaceSetting intent extra and shows its check mark. A row tap moves the check at once, then
 * submitSensitivity posts an UpdateDeviceFaceSettingRequest keyed by the camera's MAC address
 * through RequestManager. The screen closes when the request succeeds and goes back to the loaded
 * level when it fails.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateDeviceFaceSettingRequest;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class IntelligentFaceSensitivityActivity extends BaseActivity {

	private Camera camera;

	// 灵敏度相关
	@BindView(R.id.rl_sensitivity_low)
	View rl_sensitivity_low;
	@BindView(R.id.iv_sensitivity_low_check)
	ImageView iv_sensitivity_low_check;

	@BindView(R.id.rl_sensitivity_middle)
	View rl_sensitivity_middle;
	@BindView(R.id.iv_sensitivity_middle_check)
	ImageView iv_sensitivity_middle_check;

	@BindView(R.id.rl_sensitivity_high)
	View rl_sensitivity_high;
	@BindView(R.id.iv_sensitivity_high_check)
	ImageView iv_sensitivity_high_check;

	@BindView(R.id.navigate_title)
	TextView navigateTitle;

	/**
	 * Holds the last level passed to setSensitivityLevel; each row click submits this value right
	 * after setting it.
	 */
	private int sensitivityLevel = 1;// 灵敏度的值


	/**
	 * Loaded from the intent on each resume; null when the extra is absent, in which case a failed
	 * submit falls back to level 1.
	 */
	private DeviceFaceSetting deviceFaceSetting;// 人脸设置


	// 初始化
	private void initControl() {
		ELLARAMethodImpl support = new ELLARAMethodImpl();
		navigateTitle.setText(getString(R.string.face));

	}

	// 设置灵敏度ui设置
	private void setSensitivityLevel(int level) {
		// Level 3 checks the low row, 2 the middle row and 1 the high row, so a larger number
		// marks the lower row. Any other value is still stored in sensitivityLevel but leaves all
		// three check marks as they were.
		sensitivityLevel = level;
		if (level == 3) {
			iv_sensitivity_low_check.setVisibility(View.VISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
		} else if (level == 2) {
			iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
			iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
		} else if (level == 1) {
			iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
			iv_sensitivity_high_check.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void create() {
		camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		setContentView(R.layout.facedetection);
		ButterKnife.bind(this);
		initControl();
	}

	// 提交灵敏度设置
	public void submitSensitivity(Camera camera, int snapTimes, int level) {
		// Returns before showing progress when there is no camera or no MAC address, so nothing is
		// sent.
		if (camera == null) {
			return;
		}

		if (TextUtils.isEmpty(camera.getMacAddr())) {
			return;
		}

		showProgress();
		// snapTimes is passed through unchanged; every caller in this class passes 1.
		UpdateDeviceFaceSettingRequest request = new UpdateDeviceFaceSettingRequest(camera.getMacAddr(), snapTimes, level);

		RequestManager.getInstance().addRequest(
				RequestManager.create(new ResponseListener() {
					@Override
					public void onResponseFailed(Response2 response, int err_code, String errMsg) {
						hideProgress("");
						// Restores the check mark from the loaded setting, or to level 1 when none
						// was loaded.
						setSensitivityLevel(deviceFaceSetting != null ? deviceFaceSetting.getLevel() : 1);
						if (popwindow != null) {
							popwindow.showMessage(ly_include, R.string.set_fail);
						}
					}

					@Override
					public void onResponseSucceed(Response2 response, Object object) {
						// On success the screen closes. On failure the progress is hidden, the
						// checkmark returns to the loaded level and the error is shown.
						hideProgress("");
						setSensitivityLevel(level);
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					}
				}, request).build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 获取人脸设置
		DeviceFaceSetting faceData = (DeviceFaceSetting) getIntent().getSerializableExtra("deviceFaceSetting");
		// Runs on every resume, so the check mark is reset to the level carried in the intent, not
		// the last one tapped.
		deviceFaceSetting = faceData;
		if (faceData != null){
			int level = deviceFaceSetting.getLevel();
			setSensitivityLevel(level);
		}

	}

	@OnClick({R.id.btn_navigate_left, R.id.rl_sensitivity_low, R.id.rl_sensitivity_middle, R.id.rl_sensitivity_high})
	public void onViewClicked(View v) {

		switch (v.getId()) {
			case R.id.btn_navigate_left: {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			}
			case R.id.rl_sensitivity_low: { // 灵敏度低
				// The low row maps to level 3, following setSensitivityLevel's mapping.
				setSensitivityLevel(3);
				submitSensitivity(camera, 1, sensitivityLevel);
				break;
			}
			case R.id.rl_sensitivity_middle: { // 灵敏度中
				setSensitivityLevel(2);
				submitSensitivity(camera, 1, sensitivityLevel);
				break;
			}
			case R.id.rl_sensitivity_high: { // 灵敏度高
				setSensitivityLevel(1);
				submitSensitivity(camera, 1, sensitivityLevel);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void destroy() {

	}

}
