/*
 * Shows a list of strings in a popup below an anchor view and reports the position the user taps.
 * The constructor builds the list and its click handling once. showDropDown then creates a new
 * focusable PopupWindow with a fixed 90 dp height and the given dp width. Tapping an item other
 * than the one passed in as selected notifies the listener, and any tap closes the popup.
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

/**
 * 弹出列表
 */
public class DropDownListPopup {
	private PopupWindow popup;
	private Context context;
	/**
	 * Index supplied by the caller; it drives both the row highlight in the adapter and the
	 * no-change check on click, and it is not updated when an item is tapped.
	 */
	private int selectedIndex = 0;
	private View contentView;

	public DropDownListPopup(Context context, String[] items, int selected,
			OnDropDownListSelectListener listener) {
		this.context = context;
		this.selectedIndex = selected;
		contentView = View.inflate(context, R.layout.drop_down_pop_list, null);
		ListView lst = (ListView) contentView
				.findViewById(R.id.drop_down_pop_list);
		DropDownListAdapter adapter = new DropDownListAdapter(context, items);
		lst.setAdapter(adapter);
		// Scrolls the list so that the selected item is in view when the list is first shown.
		lst.setSelection(selectedIndex);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Tapping the already selected item fires no callback but still closes the popup.
				if (position != selectedIndex && listener != null) {
					listener.onItemSelected(position);
				}
				dismissPopup();
			}
		});
	}

	/**
	 * 屏幕密度，根据px计算dp
	 * 
	 * @param context
	 * @return
	 */
	private float getDensity(Context context) {
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		return outMetrics.density;
	}

	/**
	 * 关闭popwindwo
	 */
	public void dismissPopup() {
		// popup is assigned only in showDropDown, so this must run after showDropDown has been
		// called at least once.
		popup.dismiss();
	}

	/**
	 * popwindow 向下弹出
	 * 
	 * @param pView
	 * @param dpWidth
	 */
	public void showDropDown(View pView, int dpWidth) {
		float density = getDensity(context);
		// Converts dp to pixels. At density 2.0 the height is 180 px and a dpWidth of 150 becomes
		// 300 px; the cast drops any fraction.
		int dpHeight = (int) (90 * density);
		int dpWidth2 = (int) (dpWidth * density);
		// A new window is built on every call; focusable true lets it take touch and key input.
		popup = new PopupWindow(contentView, dpWidth2, dpHeight, true);
		popup.setOutsideTouchable(true);
		// A non-null background lets outside touches dismiss the popup on older platform versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		popup.showAsDropDown(pView);
	}

	private class DropDownListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private String[] items;

		public DropDownListAdapter(Context context, String[] items) {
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

		class DropDownListViewHolder {
			TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DropDownListViewHolder holder;
			View currentView;
			// ViewHolder pattern: the label is looked up once per inflated row and cached in the
			// view's tag.
			if (convertView == null) {
				holder = new DropDownListViewHolder();
				currentView = inflater.inflate(R.layout.item_drop_down_pop,
						null);
				holder.label = (TextView) currentView
						.findViewById(R.id.tv_item_text);
				currentView.setTag(holder);
			} else {
				holder = (DropDownListViewHolder) convertView.getTag();
				currentView = convertView;
			}
			holder.label.setText(items[position]);

			// Rows are recycled, so the selected state must be set both ways; otherwise a reused
			// view could keep the highlight of another position.
			if (selectedIndex == position) {
				holder.label.setSelected(true);
			} else {
				holder.label.setSelected(false);
			}
			return currentView;
		}
	}

	public interface OnDropDownListSelectListener {
		void onItemSelected(int selected);
	}
}
