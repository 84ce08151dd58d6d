/*
 * A view group that places children left to right and wraps to a new line when the next child
 * would exceed the width. It also acts as a single-choice group for its CheckBox children.
 * onMeasure computes every child's position into lefts and tops, so onLayout relies on a measure
 * pass having run with the same children. onMeasure also rebuilds the id-to-CheckBox map and
 * attaches the click handler that onClick depends on.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FlowLayout extends ViewGroup implements View.OnClickListener {


	private ArrayList<Integer> lefts = new ArrayList<Integer>();
	private ArrayList<Integer> tops = new ArrayList<Integer>();
	/**
	 * Keyed by view id, so CheckBoxes sharing an id collapse into one entry.
	 */
	private HashMap<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();

	private OnCheckChangeListener checkChangeListener;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	// called by xml
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
	
	// called by addViewInLayout 
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}
	
	
	@Override
	public void onClick(View v) {
		
		Set<Integer> keys = checkBoxes.keySet();
		
		CheckBox checkBox = checkBoxes.get(v.getId());
		
		// A CheckBox has already toggled itself when this runs, so unchecked here means the user
		// clicked the selected box. Re-checking it keeps one box selected. Only a newly checked
		// box notifies the listener and unchecks the others.
		if (!checkBox.isChecked()) {
			checkBoxes.get(v.getId()).setChecked(true);
			return;
		}
		
			
			if (checkChangeListener != null) {
				checkChangeListener.onChecked(v);
			}
			
			for (int key : keys) {
				CheckBox c = checkBoxes.get(key);
				if (key != v.getId()) {
					c.setChecked(false);
				} 
			}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {


			View child = getChildAt(i);
			child.layout(lefts.get(i), tops.get(i), lefts.get(i) + child.getMeasuredWidth(),
					tops.get(i) + child.getMeasuredHeight());
		}
		
	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int count = getChildCount();
		int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
		int lineW = 0;
		int lineH = 0;
		int topx = 0;
		int left = 0;
		int rowH = 0;
		measureChildren(widthMeasureSpec, heightMeasureSpec);


		lefts.clear();
		tops.clear();
		checkBoxes.clear();
		
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child instanceof CheckBox) {
					child.setOnClickListener(this);
					checkBoxes.put(child.getId(), (CheckBox) child);
				}
				
				final MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
				int childH = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
				int childLeft;
				
				// A child joins the current line if the line's used width plus the child's width
				// and horizontal margins still fits; the first child always opens a line. Example
				// with no padding or margins, a width of 300 and children 100, 150 and 100 wide
				// and 40 high: the third would need 350, so it wraps. That gives lefts 0, 100, 0,
				// tops 0, 0, 70, and a height of 110.
				if (i != 0 && lineW + child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin <= selfWidth) {
					childLeft = left + layoutParams.leftMargin;
				} else {
					// start a new line
					childLeft = getPaddingLeft();
					lineH += childH;
					lineW = getPaddingLeft() + getPaddingRight();
					
					if (i != 0) {
						// Lines after the first are separated by a fixed 30 pixels, added both to
						// the running height and to the next line's top.
						lineH += 30;
						topx += (rowH + 30);
					}
					rowH = 0;
				}
				
				lefts.add(childLeft);
				tops.add(topx);
				rowH = Math.max(rowH, child.getMeasuredHeight() + layoutParams.topMargin);
				lineW += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
				left = childLeft + (child.getMeasuredWidth() + layoutParams.rightMargin);
			}
		}

		// Width is always the spec size, whatever the spec mode. The height also covers the last
		// line when a taller child of an earlier line pushed it down.
		setMeasuredDimension(selfWidth, Math.max(lineH, topx + rowH));
	}

	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.checkChangeListener = listener;
	}
	
	public interface OnCheckChangeListener {
		public void onChecked(View v);
	}
}
