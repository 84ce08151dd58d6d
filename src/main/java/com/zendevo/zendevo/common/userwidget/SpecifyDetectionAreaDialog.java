/*
 * Shows a help dialog with an animated GIF and an acknowledgement button, sized in
 * density-independent units. Dismissing frees the GIF view and saves a preference flag marking the
 * dialog as seen.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.g.dialog.AppPrefs;

//指定移动侦测区域对话框
public class SpecifyDetectionAreaDialog extends Dialog implements View.OnClickListener {
	private View contentView;
	TextView knowButton;
	GifView gifView;
	/**
	 * Field initializers run after the Dialog constructor returns, so getContext() is already set
	 * and density is ready before initViews uses it.
	 */
	float density = computeDensity(getContext());

	public SpecifyDetectionAreaDialog(Context context, int theme) {
		super(context, theme);
		this.contentView = View.inflate(getContext(), R.layout.specify_detection_area_dialog, null);
		initViews();
		setContentView(contentView);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 270 dp in pixels, e.g. 540 px at density 2.0; the height follows the content.
		lp.width = (int) (270 * density); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	private float computeDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}

	private void initViews() {
		knowButton = (TextView) contentView.findViewById(R.id.i_know);
		knowButton.setOnClickListener(this);
		gifView = (GifView) contentView.findViewById(R.id.gif);
		TextView textView = (TextView) contentView.findViewById(R.id.tv_zones_dialog_tip);
		// themeStyle 0 selects the lm_ animation, any other value the dm_ one.
		gifView.setGifImage(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_settings_specify_area_help
				: R.drawable.dm_settings_specify_area_help);
		// 240 by 135 dp, e.g. 480 by 270 px at density 2.0.
		gifView.setShowDimension((int) (240 * density), (int) (135 * density));
		gifView.setGifImageType(GifView.GifImageType.COVER);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (null != gifView) {
			gifView.destroy();
			gifView = null;
		}
		// Runs on every dismiss, including one that follows a cancel.
		new AppPrefs(ZendevoApplication.getInstance()).setSpecifyDetectionAreaDialog(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i_know:
			dismiss();
			break;
		}
	}
}
