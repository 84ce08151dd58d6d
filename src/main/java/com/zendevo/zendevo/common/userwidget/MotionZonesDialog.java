/*
 * Shows a notice dialog about motion zones, with an image and tip text chosen by device type, and
 * closes it when the user taps its button. The constructor stores deviceType before calling
 * initViews, which uses it to choose between floodlight content and the other content. A
 * themeStyle of 0 picks one drawable set and any other value picks the other. The window is then
 * fixed at 270 dp wide with a height that follows its content.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.util.CameraUtils;

public class MotionZonesDialog extends Dialog implements View.OnClickListener {

	TextView knowButton;
	ImageView imageView;
	TextView tipText;
	String deviceType;

	private View contentView;

	public MotionZonesDialog(Context context, int theme, String deviceType) {
		super(context, theme);
		// Must be set before initViews, which reads it.
		this.deviceType = deviceType;
		contentView = View.inflate(getContext(), R.layout.motion_zones_dialog,
				null);
		initViews();
		setContentView(contentView);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 270 dp converted to pixels: at density 3.0 this gives 810.
		params.width = (int) (270 * getDensity(getContext()));
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	private float getDensity(Context context) {
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		return outMetrics.density;
	}

	private void initViews() {
		knowButton = (TextView) contentView.findViewById(R.id.i_know);
		knowButton.setOnClickListener(this);
		imageView = (ImageView) contentView.findViewById(R.id.image);
		tipText = (TextView) contentView.findViewById(R.id.tv_zones_dialog_tip);
		// Any device type not reported as floodlight gets the spotlight image and the spotcam tip
		// text.
		if (CameraUtils.isFloodlightDevice(deviceType)) {
			imageView
					.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_pic_motion_zones_notice_floodlight
							: R.drawable.dm_pic_motion_zones_notice_floodlight);
			tipText.setText(R.string.motion_zones_dialog_tip_floodlight);
		} else {
			imageView
					.setImageResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_pic_motion_zones_notice_spotlight
							: R.drawable.dm_pic_motion_zones_notice_spotlight);
			tipText.setText(R.string.motion_zones_dialog_tip_spotcam);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.i_know) {
			dismiss();
		}
	}
}
