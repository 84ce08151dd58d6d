/*
 * Shows full-screen first-run help overlays for the live screen, each only while its flag in
 * AppPrefs is unset. The zoom guides form a chain: showZoomInGuide shows the zoom-in overlay,
 * tapping it opens the zoom-out overlay, and tapping that stores the zoom flag and moves on to the
 * settings overlay. Once the zoom flag is set, showZoomInGuide goes straight to the settings
 * overlay. showMoreGuide stands alone. Each overlay is kept in its own field until dismissAll
 * dismisses and clears it.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.g.dialog.AppPrefs;

//引导页
public class HelpGuideDialogs {
	
	private Context context;
	//放大dialog
	private Dialog zoomInDialog;
	//缩小dialog
	private Dialog zoomOutDialog;
	//homeslide dialog
	private Dialog homeSlideDialog;
	//更多
	private Dialog moreDialog;
	private Dialog extraDialog;

	public HelpGuideDialogs(Context context) {
		this.context = context;
	}


	//拦截返回键，使引导页不能被返回键关闭
	private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// A back press's down and up events both report repeat count 0 and are consumed here;
			// every other key, and auto-repeated back events, return false and reach the dialog's
			// default handling.
			return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
		}
	};


	/**
	 * Dismisses each overlay created so far and nulls its field, so the next show call builds a
	 * fresh dialog instead of finding an old one.
	 */
	public void dismissAll() {
		if (zoomInDialog != null) {
			zoomInDialog.dismiss();
			zoomInDialog = null;
		}
		if (zoomOutDialog != null) {
			zoomOutDialog.dismiss();
			zoomOutDialog = null;
		}
		
		if (homeSlideDialog != null) {
			homeSlideDialog.dismiss();
			homeSlideDialog = null;
		}
		if (extraDialog != null){
			extraDialog.dismiss();
			extraDialog = null;
		}
		if(moreDialog != null){
			moreDialog.dismiss();
			moreDialog = null;
		}

	}

	//如果“更多”引导还未显示过，显示该引导
	public void showMoreGuide(){
		AppPrefs appPrefs = new AppPrefs(context);
		if (!appPrefs.isHelpLiveMore()) {
			// A tap dismisses the dialog but leaves the field set, so while this instance lives a
			// second call shows nothing until dismissAll clears it; the other guides follow the
			// same rule.
			if (moreDialog == null) {
				moreDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
				moreDialog.setContentView(R.layout.dialog_help_live_more);
				moreDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						moreDialog.dismiss();
						new AppPrefs(context).setHelpLiveMore(true);
					}
				});
				moreDialog.show();
			}
		}
	}

	//放大引导
	public void showZoomInGuide() {
		AppPrefs appPrefs = new AppPrefs(context);
		if (!appPrefs.isHelpLiveZoom()) {
			if (zoomInDialog == null) {
				zoomInDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
				zoomInDialog.setContentView(R.layout.dialog_help_live_zoom_in);
				zoomInDialog.setOnKeyListener(backKeyListener);
				zoomInDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The zoom flag is not written at this step; it is saved only when the
						// zoom-out overlay is tapped, so leaving after this first step shows both
						// zoom overlays again next time.
						zoomInDialog.dismiss();
						//显示缩小引导
						showZoomOutGuide();
					}
				});
				zoomInDialog.show();
			}
		} else {
			//如果缩放引导已经显示过，直接显示设置引导
			showHomeSlideGuide();
		}
	}
	
	private void showZoomOutGuide() {
		AppPrefs appPrefs = new AppPrefs(context);
		if (!appPrefs.isHelpLiveZoom()) {
			if (zoomOutDialog == null) {
				zoomOutDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
				zoomOutDialog.setContentView(R.layout.dialog_help_live_zoom_out);
				zoomOutDialog.setOnKeyListener(backKeyListener);
				zoomOutDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						zoomOutDialog.dismiss();
						// Stores the flag before chaining, so the next showZoomInGuide call skips
						// straight to the settings overlay.
						new AppPrefs(context).setHelpLiveZoom(true);
						showHomeSlideGuide();
					}
				});
				zoomOutDialog.show();
			}
		}
	}


	
	private void showHomeSlideGuide() {
		AppPrefs appPrefs = new AppPrefs(context);
		// Governed by its own settings flag, separate from the zoom flag; once that flag is
		// stored, both paths into this method show nothing.
		if (!appPrefs.isHelpSetting()) {
			if (homeSlideDialog == null) {
				homeSlideDialog = new Dialog(context, R.style.guide_dialog_fullscreen);
				homeSlideDialog.setContentView(R.layout.dialog_help_setting);
				homeSlideDialog.setOnKeyListener(backKeyListener);
				homeSlideDialog.findViewById(R.id.ll_guide_home_slide).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						homeSlideDialog.dismiss();
						new AppPrefs(context).setHelpSetting(true);
					}
				});
				homeSlideDialog.show();
			}
		}
	}
	
}
