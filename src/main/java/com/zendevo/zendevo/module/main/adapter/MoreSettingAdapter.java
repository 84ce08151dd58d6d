/*
 * Shows a list of setting entries, each as one label whose text, selected state and top icon come
 * from a MoreSetingDeviceEntry. The icon is found through the current theme, so the same entry can
 * show different images under different themes.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;

import java.util.List;

public class MoreSettingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<MoreSetingDeviceEntry> entries;
    public MoreSettingAdapter(Context context, List<MoreSetingDeviceEntry> entries) {
        this.entries = entries;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        if (entries != null) {
            return entries.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; a position outside the list throws from List.get.
        if (entries != null) {
            return entries.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder mHolder = null;
        // Only a new row inflates the layout and stores the TextView in a ViewHolder tag; recycled
        // rows reuse it.
        if (convertView == null) {

        	convertView = inflater.inflate(R.layout.device_more_seting_item, null);
        	mHolder = new ViewHolder();

        	mHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        	convertView.setTag(mHolder);
		 } else {
			 mHolder = (ViewHolder) convertView.getTag();
		}

        MoreSetingDeviceEntry msde = entries.get(position);

        mHolder.nameView.setText(msde.getTv_name());
        // Selected state mirrors the entry's isCheck().
        mHolder.nameView.setSelected(msde.isCheck());

        TypedValue typedValue = new TypedValue();
        // getDrawableTop holds a theme attribute id, not a drawable id; resolveAttribute with
        // resolveRefs true yields the resource id the current theme points to, which
        // ResourcesCompat then loads.
        context.getTheme().resolveAttribute(msde.getDrawableTop(), typedValue, true);
        Drawable topDrawable = ResourcesCompat.getDrawable(context.getResources(), typedValue.resourceId, null);

        // Puts the icon above the text at its intrinsic size, replacing whatever a recycled row
        // showed.
        mHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);

        return convertView;
    }

    private class ViewHolder
    {
    	TextView nameView;
    }

}
