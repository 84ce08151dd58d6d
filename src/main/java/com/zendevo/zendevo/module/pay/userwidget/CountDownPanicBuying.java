/*
 * Shows a countdown in two-digit hour, minute and second text fields and drives it with an Android
 * CountDownTimer. start creates a timer only when none exists. Each tick turns the remaining time
 * into whole seconds, and once that value is at or below the greaterThan threshold the fields are
 * redrawn and the listener's onTimeChanged runs. When time runs out the fields reset to zeros and
 * onFinish runs. cancel and cancelTimer both stop and drop the timer, but only cancel sets the
 * flag that isCancelled reads.
 */
package com.zendevo.zendevo.module.pay.userwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class CountDownPanicBuying extends LinearLayout {
	public TextView hourView = null;
	public TextView minuteView = null;
	public TextView secondView = null;

	/**
	 * These are scratch values for updateDisplay, and because they are static every instance of
	 * this view shares them.
	 */
	static long seconds = 0;
	static long leadingUnits = 0;
	static long lastSeconds = 0;
	static long middleUnits = 0;

	private CountDownTimer timer;
	private CountDownListener listener;
	private boolean cancelled = false;

	public CountDownPanicBuying(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void resetDisplay() {
		setTime("00", "00", "00");
	}

	private void setTime(String h, String m, String s) {
		hourView.setText(h);
		minuteView.setText(m);
		secondView.setText(s);
	}

	private void updateDisplay(int remainingSeconds) {
		hourView.setText("00");
		minuteView.setText("00");
		secondView.setText("00");
		// Under a minute only the seconds field is filled, zero-padded, so 7 is shown as 00:00:07.
		if (remainingSeconds < 60) {
			setTime("00", "00", "" + (remainingSeconds < 10 ? "0" + remainingSeconds : remainingSeconds));
		} else if (remainingSeconds < 60 * 60) {
			// Under an hour, 125 splits into 2 minutes and 5 seconds and is shown as 00:02:05.
			seconds = remainingSeconds % 60;
			leadingUnits = remainingSeconds / 60;
			if (seconds == 0) {
				setTime("00", "" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), "00");
			} else {
				setTime("00", "" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), "" + (seconds < 10 ? "0"
						+ seconds : seconds));
			}
		} else {
			// At an hour or more, 3725 gives 1 hour and a remainder of 125, which splits into 2
			// minutes and 5 seconds, shown as 01:02:05.
			seconds = remainingSeconds % 3600;
			leadingUnits = remainingSeconds / 3600;
			if (seconds == 0) {
				setTime("" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), "00", "00");
			} else if (seconds < 60) {
				setTime("" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), "00",
						"" + (seconds < 10 ? "0" + seconds : seconds));
			} else {
				lastSeconds = seconds % 60;
				middleUnits = seconds / 60;
				if (lastSeconds == 0) {
					setTime("" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), ""
							+ (middleUnits < 10 ? "0" + middleUnits : middleUnits), "00");
				} else {
					setTime("" + (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits), ""
							+ (middleUnits < 10 ? "0" + middleUnits : middleUnits), ""
							+ (lastSeconds < 10 ? "0" + lastSeconds : lastSeconds));
				}
			}
		}
	}

	/***
	 * cancel timer
	 */
	public void cancelTimer() {
		// Stops the countdown without setting cancelled, and the fields keep their last values.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/***
	 * init view
	 * 
	 * @param context
	 */
	void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.count_down_panic_buying, this, true);

		hourView = (TextView) findViewById(R.id.tv_count_down_hour);
		minuteView = (TextView) findViewById(R.id.tv_count_down_minute);
		secondView = (TextView) findViewById(R.id.tv_count_down_second);
	}

	/***
	 * is cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/***
	 * cancel the timer and mark the countdown as cancelled
	 */
	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		cancelled = true;
	}

	/***
	 * start the timer
	 * 
	 * @param total
	 *            count down total
	 * @param greaterThan
	 *            the display is only updated once the remaining seconds are at most this value
	 */
	public void start(int total, final int greaterThan) {
		// A call while a timer exists is ignored. Because onFinish leaves the field set, a new
		// start needs cancel or cancelTimer first.
		if (timer == null) {
			cancelled = false;
			// total is in seconds, and a tick is requested every 990 ms.
			timer = new CountDownTimer(total * 1000, 990) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Adding 15 ms before the integer division lets a slightly early tick round
					// up, so 4990 ms gives 5 instead of 4.
					int seconds = (int) ((millisUntilFinished + 15) / 1000);
					// With greaterThan set to 30, the fields stay unchanged and the listener is
					// not called until 30 seconds or fewer remain.
					if (greaterThan >= seconds) {
						updateDisplay(seconds);
						if (listener != null) {
							listener.onTimeChanged();
						}
					}
				}

				@Override
				public void onFinish() {
					// This reset and the listener call run whatever greaterThan is.
					resetDisplay();
					if (listener != null) {
						listener.onFinish();
					}
				}
			}.start();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public static interface CountDownListener {
		void onTimeChanged();

		void onFinish();
	}

	/**
	 * Only one listener is kept, so each call replaces the previous one.
	 */
	public void setOnFinishListener(CountDownListener listener) {
		this.listener = listener;
	}

}
