/*
 * Vertical ticker that shows a list of notice strings one at a time, each as a centred TextView
 * child of a ViewFlipper that slides between them. Layout attributes set the flip interval,
 * animation duration, text color and text size at construction. startMarquee then stores the list
 * and builds the children once, and stopMarquee halts flipping so the next startMarquee can
 * rebuild.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AttrSetIds;

import java.util.ArrayList;
import java.util.List;

public class VerticalMarqueeView extends ViewFlipper {
	private Context context;
	private List<String> notices;

	private boolean hasAnimDuration = false; // 是否设置动画执行时间
	private int flipInterval = 3000; // 动画间隔时间
	private int animDuration = 500; // 动画时间
	private int textSize = 14; // 文字大小
	private int textColor = 0xFFFFFFFF; // 文字颜色

	private boolean started = false;
	
	public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any notice view is built, since createNoticeView uses the context and text
        // style it stores.
        readAttributes(context, attrs, 0);
    }

	private TextView createNoticeView(String text) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setTextSize(textSize);
		return textView;
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;
		if (notices == null) {
			notices = new ArrayList<String>();
		}

		// Attribute indices used below: 0 animation duration, 1 flip interval, 2 text color, 3
		// text size.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrSetIds.verticalMarqueeView, defStyleAttr, 0);
		flipInterval = typedArray.getInteger(1, flipInterval);
		// The anim resources' own durations are replaced only when index 0 is actually set, so the
		// 500 default is never applied on its own.
		hasAnimDuration = typedArray.hasValue(0);
		animDuration = typedArray.getInteger(0, animDuration);
		if (typedArray.hasValue(3)) {
			// getDimension gives pixels, but TextView.setTextSize(float) treats its value as sp,
			// so the size is converted back; with scaledDensity 3, a 42 px size becomes (int)(14 +
			// 0.5) = 14 sp.
			textSize = (int) typedArray.getDimension(3, textSize);
			textSize = pxToSp(this.context, textSize);
		}
		textColor = typedArray.getColor(2, textColor);
		typedArray.recycle();

		setFlipInterval(flipInterval);
		Animation in = AnimationUtils.loadAnimation(this.context, R.anim.vertical_marquee_in);
		if (hasAnimDuration) {
			in.setDuration(animDuration);
		}
		setInAnimation(in);
		Animation out = AnimationUtils.loadAnimation(this.context, R.anim.vertical_marquee_out);
		if (hasAnimDuration) {
			out.setDuration(animDuration);
		}
		setOutAnimation(out);
	}

	/**
	 * 根据手机的字体缩放比例从 px(像素) 转成为 sp
	 */
	public static int pxToSp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds to the nearest whole value: 44 px at scale 3 is
		// 14.67, plus 0.5 is 15.17, giving 15.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Returns false without touching existing children when there are no notices; otherwise
	 * rebuilds all children from the list. Flipping starts only with two or more notices, since a
	 * single child has nothing to flip to.
	 */
	public boolean refreshNotices() {
		if (notices == null || notices.size() == 0) {
			return false;
		}

		removeAllViews();
		for (String notice : notices) {
			addView(createNoticeView(notice));
		}

		if (notices.size() > 1) {
			startFlipping();
		}
		return true;
	}

	/**
	 * Ignored while started; started takes refreshNotices' result, so an empty or null list leaves
	 * it false and a later call can try again.
	 */
	public void startMarquee(List<String> notices) {
		if(!started)
		{
			setNotices(notices);
			started = refreshNotices();
		}
	}
	
	public void stopMarquee() {
		started = false;
		stopFlipping();
	}
	
	public List<String> getNotices() {
		return notices;
	}

	/**
	 * Keeps the caller's list itself, not a copy; changes to it show up at the next
	 * refreshNotices.
	 */
	public void setNotices(List<String> notices) {
		this.notices = notices;
	}
}
