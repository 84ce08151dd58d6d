/*
 * Shows text filter options as checkable rows, each backed by a CommenEntry whose data is a
 * String. Tapping a row flips the entry's check flag and the row's check mark together, so
 * selections are read back from the entry list.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.CommenEntry;

import java.util.List;

/**
 * 过滤条件的适配器
 */
public class FilterAdapter extends BaseAdapter {

    private List<CommenEntry> entries;
    private LayoutInflater inflater;

    public FilterAdapter(Context context, List<CommenEntry> entries) {
        this.entries = entries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entries != null ? entries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entries != null ? entries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_filter_item, null);
            holder = new ViewHolder();
            holder.checkItem = (CheckedTextView) convertView.findViewById(R.id.chk_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommenEntry entry = entries.get(position);
        // The cast fails for entries whose data is not a String.
        String data = (String) entry.getData();
        holder.checkItem.setText(data);
        holder.checkItem.setChecked(entry.isCheck());
        ViewHolder clickHolder = holder;
        // Rebound on every getView, so a recycled row's click changes the entry at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box before flipping it: a checked row sets the entry to false, then
                // unchecks the box.
                entry.setCheck(!clickHolder.checkItem.isChecked());
                clickHolder.checkItem.setChecked(!clickHolder.checkItem.isChecked());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CheckedTextView checkItem;
    }
}
