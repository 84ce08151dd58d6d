package com.zendevo.zendevo.common.userwidget;

import android.graphics.drawable.AnimationDrawable;

/**
 * 描述：帧动画
 */
public class FrameAnimationDrawable extends AnimationDrawable {

	/**
	 * 剩余帧数计数器
	 */
	private int remainingFrames = 0;

	private boolean loopForever = true;

	/**
	 * 动画播放完的回调函数<br/>
	 */
	public interface OnAnimationEndListener {

		void onAnimationEnd();
	}

	private OnAnimationEndListener listener;

	public void setOnAnimationEndListener(OnAnimationEndListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置重复参数
	 * 
	 * @param count
	 *            重复次数，0 表示无限循环
	 */
	public void setLoopCount(int count) {
		if (count == 0) {
			loopForever = true;
		} else {
			loopForever = false;

			// Total frames to play, e.g. 2 loops × 10 frames = 20. Call this after all frames are
			// added, because the frame count is read here.
			remainingFrames = count * getNumberOfFrames();
		}
	}

	@Override
	public void run() {
		super.run();

		if (!loopForever) {

			--remainingFrames;

			// Stops when the counter reaches 0: from 20 it ends after 20 runs. It then
			// unschedules itself and notifies the listener once.
			if (remainingFrames == 0) {

				super.unscheduleSelf(this);

				if (listener != null) {
					listener.onAnimationEnd();
				}

			}
		}

	}

}
