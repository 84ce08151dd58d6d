/*
 * Shows a string list as a popup anchored to a view, with one row highlighted as the current
 * choice. The constructor inflates the list, binds the adapter and wires click handling.
 * showAsDropDown builds a new PopupWindow on each call and shows it. Tapping a row other than the
 * highlighted one reports its position to the listener, and any tap closes the popup. dismiss
 * relies on showAsDropDown having run, because the window is created there.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class DropDownPopup {

    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    /**
     * Fixed at construction. It drives both the click filter and the row highlighting in the
     * adapter.
     */
    private int selectedPosition;

    public DropDownPopup(Context context, int selectedPosition, String[] items, final OnItemSelectListener listener) {
        this.context = context;
        contentView = View.inflate(context, R.layout.definition_list, null);
        ListView mListViewLanguage = (ListView) contentView.findViewById(R.id.drop_down_list);
        mListViewLanguage.setAdapter(new DropDownAdapter(context, items));
        this.selectedPosition = selectedPosition;
        // This only scrolls the list to the current row. The highlight itself comes from getView.
        mListViewLanguage.setSelection(selectedPosition);
        mListViewLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the row that is already current does not call the listener, but the
                // popup still closes.
                if (position != DropDownPopup.this.selectedPosition) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
                dismiss();
            }
        });

        contentView.setAlpha(0.8f);
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public void dismiss() {
        popupWindow.dismiss();

    }

    public void showAsDropDown(View view, boolean barMargin) {
        // The height is 80 density-independent units when barMargin is set, otherwise 120. At
        // density 3.0 that gives 240 or 360 px.
        final int pixel = (int) (getDensity(context) * (barMargin ? 80 : 120)); // pixel
        // The popup matches the anchor's width and is focusable, so it takes touch and key input
        // while open.
        popupWindow = new PopupWindow(contentView, view.getWidth(), pixel, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A y offset of minus the popup's own height places its bottom edge on the anchor's bottom
        // edge, so the popup covers the anchor and the area above it, not below.
        popupWindow.showAsDropDown(view, 0, -pixel);
    }

    private class DropDownAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] items;

        DropDownAdapter(Context context, String[] items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DropDownViewHolder holder = null;
            // Inflated rows are reused through the view holder stored in the tag. Only the text
            // and the selected flag are reset per position.
            if (convertView == null) {
                holder = new DropDownViewHolder();
                convertView = inflater.inflate(R.layout.definition_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.drop_down_text);
                convertView.setTag(holder);
            } else {
                holder = (DropDownViewHolder) convertView.getTag();
            }
            holder.label.setText(items[position]);
            // The selected flag is set on every bind, not only when true, because reused rows may
            // carry the flag from an earlier position.
            if (selectedPosition == position) {
                holder.label.setSelected(true);
            } else holder.label.setSelected(false);
            return convertView;
        }

        class DropDownViewHolder {
            TextView label;
        }
    }

    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }
}
