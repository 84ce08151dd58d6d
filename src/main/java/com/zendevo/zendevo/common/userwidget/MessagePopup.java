/*
 * Shows a message from a string resource in a full-width popup below an anchor, then hides it
 * automatically. showMessage returns early when the app is in the background or the activity is
 * finishing. Otherwise it closes any current popup, shows the new one after 1000 ms and schedules
 * message 99 for 3000 ms, so the text stays up about two seconds. The shared Handler carries both
 * the delayed show and the hide, and dismissPopup clears all pending work unless the activity is
 * finishing.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.util.CameraUtils;

/**
 * 文字提醒弹窗
 */
public class MessagePopup extends PopupWindow {
	private Context context;
	private TextView messageView;
	/**
	 * Number of pixels the popup is shifted left of the anchor's left edge.
	 */
	private int offsetX = 150;

	/**
	 * 显示文字提醒弹窗
	 * 
	 * @param context
	 */
	public MessagePopup(Activity context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.popup_dialog, null);
		this.messageView = (TextView) root
				.findViewById(R.id.tv_popup_message);
		setContentView(root);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.update();
		this.setAnimationStyle(R.style.popwindowanim);
	}

	/**
	 * 关闭弹窗
	 */
	public void dismissPopup() {
		Activity activity = (Activity)context;
		if (activity.isFinishing()) {
			return;
		}
		// Clearing every pending callback also drops a delayed show that has not run yet.
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}

	/**
	 * 在 anchor 下方显示弹窗
	 * 
	 * @param anchor
	 * @param resId
	 */
	public void showMessage(final View anchor, int resId) {
		if (!CameraUtils.isAppInForeground(ZendevoApplication.getInstance())){
			return;
		}
		Activity activity = (Activity)context;
		if (activity.isFinishing()) {
			return;
		}
		String message = context.getResources().getString(resId);
		messageView.setText(message);
		this.dismiss();
		// Cancels the hide scheduled for an earlier message so that it cannot close this one
		// early.
		handler.removeMessages(99);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Any exception thrown while showing is printed and swallowed, so the delayed task
				// does not propagate it on the handler's thread.
				try {
					showAsDropDown(anchor, -offsetX, 0);
					update();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 1000);
		handler.sendEmptyMessageDelayed(99, 3000);
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the popup.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 99) {
				dismissPopup();
			}
		};
	};

}
