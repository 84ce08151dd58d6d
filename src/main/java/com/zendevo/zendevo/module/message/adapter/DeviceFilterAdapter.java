/*
 * Lists devices as checkable rows in a filter, each row showing the name of the BaseDevice held by
 * a CommenEntry. Tapping a row flips the entry's check flag and the row's check mark together, so
 * the caller reads the choices back from the entries it passed in.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.CommenEntry;

import java.util.List;

/**
 * 设备过滤适配器
 */
public class DeviceFilterAdapter extends BaseAdapter {

    private List<CommenEntry> entries;
    private LayoutInflater inflater;

    public DeviceFilterAdapter(Context context, List<CommenEntry> entries) {
        this.entries = entries;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new entry list and redraws; a null list shows no rows.
     */
    public void setEntries(List<CommenEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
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
        // The cast fails if an entry holds anything other than a BaseDevice.
        BaseDevice data = (BaseDevice) entry.getData();
        holder.checkItem.setText(data.getDeviceName());
        holder.checkItem.setChecked(entry.isCheck());
        ViewHolder clickHolder = holder;
        // The listener is reattached on every bind, so a recycled row toggles the entry it now
        // shows, not the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is set from the box's state before the box flips, so both end with the
                // same new value.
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
