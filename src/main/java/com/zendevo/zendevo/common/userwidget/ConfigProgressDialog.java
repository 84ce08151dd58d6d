/*
 * Shows a themed dialog for a configuration process: first a rotating loading image, then a
 * success or failure image with a tip text that closes itself 2 seconds later. Both constructors
 * inflate the layout and bind the views through initViews. Callers then use show with
 * showConnecting or showConnectingNoTip, and finish with showResult or showResultText. The Handler
 * is shared by the delayed auto-dismiss tasks and by show, which drops a still-pending dismiss
 * before the dialog reopens. The optional cancel button notifies the registered listener, closes
 * the dialog and puts its views back into the connecting state.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

/**
 * 配网进度弹窗
 */
public class ConfigProgressDialog extends Dialog implements
		View.OnClickListener {
	private ImageView loadingImage;
	private ImageView cancelButton;
	private ImageView successImage;
	private ImageView failImage;
	private TextView tipText;
	private LinearLayout failLayout;
	private RelativeLayout tipLayoutOne;
	private RelativeLayout tipLayoutTwo;
	private OnCancelListener cancelListener;
	/**
	 * Read by initViews to decide whether the cancel button is shown and clickable; it is true
	 * unless the boolean constructor passes false.
	 */
	private boolean cancelable = true;
	private View rootView;
	/**
	 * Created in a field initializer, so it uses the looper of the thread that constructs the
	 * dialog, and the auto-dismiss tasks run there.
	 */
	private Handler handler = new Handler();
	private Context context;

	public interface OnCancelListener {
		void onCancel();
	}

	public void setCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
	}

	public ConfigProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	/**
	 * Delegates to the themed constructor with R.style.wifi_dialog, which already runs initViews
	 * while cancelable is still true. After the flag is stored, initViews runs again so the cancel
	 * button's visibility follows it.
	 */
	public ConfigProgressDialog(Context context, boolean strikeout) {
		this(context, R.style.wifi_dialog);
		this.cancelable = strikeout;
		initViews();
	}

	private float getDensity(Context context) {
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		return outMetrics.density;
	}

	private void initViews() {
		// Inflated with no parent, and every later view lookup in this class goes through this
		// root.
		rootView = View.inflate(context, R.layout.progressdialog, null);
		float density = getDensity(context);
		setContentView(rootView);

		tipText = (TextView) rootView.findViewById(R.id.tv_conn);
		successImage = (ImageView) rootView.findViewById(R.id.imgv_configok);
		failImage = (ImageView) rootView.findViewById(R.id.imgv_configfail);
		failLayout = (LinearLayout) rootView.findViewById(R.id.ll_configfail);
		tipLayoutOne = (RelativeLayout) rootView
				.findViewById(R.id.rl_configtip1);
		tipLayoutTwo = (RelativeLayout) rootView
				.findViewById(R.id.rl_configtip2);
		TextView explianOneText = (TextView) rootView
				.findViewById(R.id.tv_configtip1);
		TextView explianTwoText = (TextView) rootView
				.findViewById(R.id.tv_configtip2);

		loadingImage = (ImageView) rootView.findViewById(R.id.imgv_conn);
		cancelButton = (ImageView) rootView.findViewById(R.id.imgv_conn_cancle);
		// Only a cancelable dialog gets the click listener; otherwise the button is GONE and takes
		// no layout space.
		if (cancelable) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(this);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
	}

	private void startLoadingAnimation() {
		if (loadingImage != null) {
			// A fresh animation is loaded on each call, and the linear interpolator keeps the
			// rotation speed constant through each cycle.
			Animation operatingAnim = AnimationUtils.loadAnimation(context,
					R.anim.dialog_rotate);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			loadingImage.startAnimation(operatingAnim);
		}
	}

	/**
	 * Resets the views for a new attempt: the result images and the failure block are hidden, the
	 * loading image spins again, and the tip text is emptied but keeps its place.
	 */
	public void showConnecting() {
		successImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		startLoadingAnimation();
		tipText.setText("");
	}

	/**
	 * 配置结果弹窗，2秒后自动关闭
	 * 
	 * @param isSucess
	 * @param resId
	 */
	public void showResult(boolean isSucess, int resId) {
		// Stretches the dialog window to the full screen width, with a height that follows its
		// content, before the result is drawn.
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		// The rotation is cleared and the loading image is hidden so that only the result image
		// remains.
		if (loadingImage != null) {
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
		}
		if (isSucess) {
			successImage.setVisibility(View.VISIBLE);
			failImage.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
		} else {
			successImage.setVisibility(View.GONE);
			failImage.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.VISIBLE);
			// On failure the two tip rows are hidden, leaving the failure image, the failure block
			// and the tip text.
			tipLayoutOne.setVisibility(View.GONE);
			tipLayoutTwo.setVisibility(View.GONE);
		}
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(resId);
		// Closes the dialog 2000 ms later. The isShowing check skips dismiss if the dialog was
		// already closed, and show removes this task if the dialog is reopened after being closed.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
				}
			}
		}, 2000);
	}

	/***
	 * 拉推配网结果 弹窗
	 * 
	 * @param isSuccess
	 * @param msg
	 */
	public void showResultText(boolean isSuccess, String msg) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		if (loadingImage != null) {
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
		}
		if (isSuccess) {
			successImage.setVisibility(View.VISIBLE);
			failImage.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
		} else {
			successImage.setVisibility(View.GONE);
			failImage.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.VISIBLE);
		}
		// Unlike showResult, this hides the tip rows on success as well.
		tipLayoutOne.setVisibility(View.GONE);
		tipLayoutTwo.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(msg);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
				}
			}
		}, 2000);
	}

	public void setTipText(String tip) {
	}

	/**
	 * 连接中弹窗
	 */
	public void showConnectingNoTip() {
		// Same reset as showConnecting, except that the tip text is hidden entirely instead of
		// emptied.
		successImage.setVisibility(View.GONE);
		failImage.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		startLoadingAnimation();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.imgv_conn_cancle) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			// The listener runs before dismiss. Afterwards showConnecting restores the loading
			// state so that the next show starts fresh.
			dismiss();
			showConnecting();
		}
	}

	@Override
	public void show() {
		// 初始化显示
		if (!isShowing()) {
			// A dismiss task left over from an earlier result would otherwise close the newly
			// shown dialog. Removal is skipped while the dialog is already showing, so a pending
			// close still applies then.
			handler.removeCallbacksAndMessages(null);
		}
		startLoadingAnimation();
		super.show();
	}

	public void resetState() {
	}

}
