/*
 * Draws an upgrade progress bar: a percentage label centred at the top, and below it a bar whose
 * filled part is painted into an offscreen bitmap with a highlight image sliding across it. The
 * first onMeasure calls initialize, which builds the paints, the highlight bitmap and the buffer,
 * and starts a background thread. That thread moves the highlight every 20 ms and requests redraws
 * until stop sets the shared volatile stopped flag. onDraw paints the unfilled background, then
 * the buffer, then the label, in that order. setProgress caps values at 100 and starts a thread
 * when none is held.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AttrSetIds;

/**
 * 自定义升级进度条
 */
public class ProgressUpgrade extends View implements Runnable {
	private Paint textPaint;
	private Paint fillPaint;

	private Canvas bufferCanvas;
	private Bitmap buffer;
	/**
	 * With SRC_ATOP the highlight lands only on pixels already painted in the buffer, so it stays
	 * inside the filled part of the bar.
	 */
	private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

	private Bitmap flickerBitmap;

	/** 文本区域 */
	private Rect textBounds;

	private int textSize = 0;
	private int textColor = 0;
	private int backgroundColor = 0;
	private int progressColor = 0;
	private float progress;
	/**
	 * Volatile because stop() writes it on the UI side while run() reads it in the loop on the
	 * animation thread.
	 */
	private volatile boolean stopped;
	private Thread animThread;

	/**
	 * Left edge of the highlight image in buffer coordinates. It starts at minus the image width
	 * so the image slides in from the left.
	 */
	private float flickerOffset;

	public ProgressUpgrade(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressUpgrade(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
	}

	/**
	 * 将值转换为px
	 */
	private float dp(int value) {
		// For example, a density of 2.0 makes dp(5) return 10 px.
		float density = getContext().getResources().getDisplayMetrics().density;
		return value * density;
	}

	/**
	 * 绘制进度条背景
	 */
	private void drawBackground(Canvas canvas) {
		// 绘制进度条背景
		fillPaint.setColor(backgroundColor);
		// For example, progress 40 on a 300 px wide view gives 120, so the grey part covers x
		// 120..300 below the label band.
		float progressLenght = progress / 100 * getMeasuredWidth();
		float l = progressLenght;
		float r = getWidth();
		float t = textSize + dp(5);
		float b = getHeight();
		canvas.drawRect(l, t, r, b, fillPaint);
	}

	/**
	 * 绘制进度条前景
	 */
	private void drawFlicker() {
		float progressLenght = progress / 100 * getMeasuredWidth();
		bufferCanvas.save();
		// The clip keeps the fill colour to the band under the label and left of the progress
		// edge.
		bufferCanvas.clipRect(0, textSize + dp(5), progressLenght, getMeasuredHeight());
		bufferCanvas.drawColor(progressColor);
		bufferCanvas.restore();

		if (!stopped) {
			fillPaint.setXfermode(xferMode);
			bufferCanvas.drawBitmap(flickerBitmap, flickerOffset, textSize, fillPaint);
			fillPaint.setXfermode(null);
		}
	}

	/**
	 * 在画布中央绘制进度值百分比
	 */
	private void drawText(Canvas canvas) {
		String text = getProgressText();
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int textWidth = textBounds.width();
		int textHeight = textBounds.height();
		// The subtraction and halving are int arithmetic before the float conversion. For example,
		// (301 - 40) / 2 gives 130, not 130.5.
		float x = (getMeasuredWidth() - textWidth) / 2;
		float y = textHeight;
		canvas.drawText(text, x, y, textPaint);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrSetIds.progressUpgradeAttrs);
			// Attributes are read by index in AttrSetIds.progressUpgradeAttrs: 0 background, 1
			// progress, 2 text colour, 3 text size. Each default applies when its attribute is
			// absent. With null attrs all four fields stay 0.
			textSize = (int) ta.getDimension(3, dp(12));
			textColor = ta.getColor(2, Color.parseColor("#05afeb"));
			backgroundColor = ta.getColor(0, Color.parseColor("#dcdcdc"));
			progressColor = ta.getColor(1, Color.parseColor("#05afeb"));
			ta.recycle();
		}

	}

	/**
	 * 创建缓存
	 */
	private void createBuffer() {
		// Sized from the measured size, so this must run after setMeasuredDimension.
		// Bitmap.createBitmap throws on a zero width or height.
		buffer = Bitmap.createBitmap(getMeasuredWidth(),
				getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(buffer);
		animThread = new Thread(this);
		animThread.start();
	}

	private String getProgressText() {
		// The percentage is truncated, so 99.9 shows as "99%".
		return (int) progress + "%";
	}

	/**
	 * 初始化
	 */
	public void initialize() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textBounds = new Rect();

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);

		flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);
		flickerOffset = -flickerBitmap.getWidth();

		createBuffer();

		// The thread started in createBuffer already sees false here, because that is the field's
		// default.
		stopped = false;
	}

	/**
	 * 获取升级进度
	 */
	public int getProgress() {
		return (int) progress;
	}

	public void stop() {
		stopped = true;
		animThread = null;
		// Clearing animThread lets a later setProgress create a new thread object.
		flickerOffset = 0;
	}

	/** The screen holding the bar is gone: its flicker loop ends as on stop(). */
	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Background first, then the buffer, then the label on top, so the text is never covered
		// by the bar.
		drawBackground(canvas);
		drawFlicker();
		canvas.drawBitmap(buffer, 0, 0, null);
		drawText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int finalHeight = 0;

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		// Both branches give the same height: 10 dp plus the text size. For example, density 2
		// with a 24 px text size gives 44 px. The width is the spec size whatever its mode.
		if (heightSpecMode == MeasureSpec.AT_MOST) {
			finalHeight = (int) dp(10) + textSize;
		} else if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.EXACTLY) {
			finalHeight = (int) dp(10) + textSize;
		}

		setMeasuredDimension(widthSpecSize, finalHeight);

		// buffer is null only before the first initialize, so setup runs once. Later measures do
		// not resize the buffer.
		if (buffer == null) {
			initialize();
		}
	}

	@Override
	public void run() {
		int bitmapWidth = flickerBitmap != null ? flickerBitmap.getWidth() : 0;
		while (!stopped) {
			flickerOffset += dp(5);
			float currentX = (progress / 100) * getMeasuredWidth();
			// The highlight wraps once its left edge reaches the progress edge. For example,
			// progress 50 on a 400 px view wraps at x 200 back to minus the image width.
			if (flickerOffset >= currentX) {
				flickerOffset = -bitmapWidth;
			}
			// postInvalidate is used because this loop runs off the UI thread.
			postInvalidate();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/** 设置升级进度 */
	public void setProgress(int progress) {
		if (animThread == null) {
			animThread = new Thread(this);
			animThread.start();
		}
		// Only the upper bound is enforced; values below 0 are stored as given.
		if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}
		invalidate();
	}

}
