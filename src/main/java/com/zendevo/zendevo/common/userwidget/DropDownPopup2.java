/*
 * Shows a list of strings in a popup centered horizontally under an anchor view and reports the
 * position the user taps. The constructor inflates the list and sets its adapter, click handling
 * and 0.8 alpha once. Either show method then creates the PopupWindow, with a height that follows
 * the content or a fixed 120 dp. Only the first show call on an instance builds and displays the
 * window, because both methods skip their work once popup is set. Tapping a row other than the
 * initial selection calls the listener, and any tap closes the popup.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class DropDownPopup2 {
	private PopupWindow popup;
	private Context context;
	private int selectedIndex = 0;
	private View contentView;

	/**
	 * @param context
	 * @param selected
	 * @param items
	 * @param listener
	 */
	public DropDownPopup2(Context context, int selected, String[] items,
			final OnDropDownSelectListener listener) {
		this.context = context;
		contentView = View.inflate(context, R.layout.drop_down_list, null);
		ListView lst = (ListView) contentView.findViewById(R.id.drop_down_list);
		DropDownAdapter adapter = new DropDownAdapter(context, items);
		lst.setAdapter(adapter);

		this.selectedIndex = selected;
		lst.setSelection(selected);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (position != selectedIndex && listener != null) {
					listener.onItemSelected(position);
				}
				dismissPopup();
			}
		});
		// The whole list content is drawn at 80% opacity.
		contentView.setAlpha(0.8f);
	}

	private float getDensity(Context context) {
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		return outMetrics.density;
	}

	/**
	 * The null check lets this run harmlessly before any show call.
	 */
	public void dismissPopup() {
		if (popup != null)
			popup.dismiss();
	}

	public void showDropDown(View pView, int dpWidth) {
		float density = getDensity(context);
		// 自适应高度
		int dpHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		int dpWidth2 = (int) (dpWidth * density);
		// Guarded so the window is created once; a later call on the same instance does nothing,
		// even after the popup has been dismissed.
		if (popup == null) {
			popup = new PopupWindow(contentView, dpWidth2, dpHeight, true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			// Centers the popup under the anchor. With dpWidth 100 at density 2.0 the popup is 200
			// px wide, so an anchor measured at 120 px gives an x offset of -40; y moves down by 1
			// px. The anchor must already be measured, or its width reads as 0.
			popup.showAsDropDown(pView, -((dpWidth2 - pView.getMeasuredWidth())/2), 1);
		}
	}

	/**
	 * 弹出固定高度的弹窗
	 * @param pView
	 * @param dpWidth
	 */
	public void showDropDownWithHeight(View pView, int dpWidth) {
		float density = getDensity(context);
		// Fixed height of 120 dp, for example 360 px at density 3.0, so a longer list scrolls
		// inside it.
		int dpHeight = (int) (120 * density);
		int dpWidth2 = (int) (dpWidth * density);
		// Shares popup with showDropDown, so whichever method runs first sets the height for this
		// instance.
		if (popup == null) {
			popup = new PopupWindow(contentView, dpWidth2, dpHeight, true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			popup.showAsDropDown(pView, -((dpWidth2 - pView.getMeasuredWidth())/2), 1);
		}
	}

	private class DropDownAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private String[] items;

		public DropDownAdapter(Context context, String[] items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int arg0) {
			return items[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		class DropDownViewHolder {
			TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DropDownViewHolder holder;
			View currentView;
			if (convertView == null) {
				holder = new DropDownViewHolder();
				currentView = inflater.inflate(R.layout.drop_down_item, null);
				holder.label = (TextView) currentView
						.findViewById(R.id.drop_down_text);
				currentView.setTag(holder);
			} else {
				holder = (DropDownViewHolder) convertView.getTag();
				currentView = convertView;
			}
			holder.label.setText(items[position]);

			// Recycled rows need the selected state set both ways so that a reused view does not
			// keep an old highlight.
			if (selectedIndex == position) {
				holder.label.setSelected(true);
			} else {
				holder.label.setSelected(false);
			}

			return currentView;
		}

	}

	public interface OnDropDownSelectListener {
		void onItemSelected(int selected);
	}
}
