/*
 * Shows each string of a preset name array as one text row, reusing inflated rows through a holder
 * kept in the view's tag.
 */
package com.zendevo.zendevo.module.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class PresetNameAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The array passed in is kept rather than copied, so changes to its entries appear the next
     * time rows are bound; a null array gives an empty list.
     */
    String[]               presetNames;


    public PresetNameAdapter(Context context, String[] presetNames) {
        this.inflater = LayoutInflater.from(context);
        this.presetNames = presetNames;
    }

    @Override
    public int getCount() {
        return this.presetNames != null ? this.presetNames.length : 0;
    }

    @Override
    public String getItem(int i) {
        return presetNames != null ? presetNames[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PresetViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_iot_prese_name, null);
            holder = new PresetViewHolder();
            holder.nameView = view.findViewById(R.id.tv_point_name);
            view.setTag(holder);
        } else {
            holder = (PresetViewHolder) view.getTag();
        }

        // Every bind overwrites the text, so a recycled row never shows a stale name.
        holder.nameView.setText(presetNames[position]);

        return view;
    }

    private class PresetViewHolder {
        TextView nameView;
    }
}
