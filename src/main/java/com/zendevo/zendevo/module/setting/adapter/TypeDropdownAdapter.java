/*
 * Shows a list of type names for a dropdown and marks as selected every row whose text equals one
 * chosen value. The caller can replace the names with setItems or change the chosen value with
 * setSelectedValue. Each refreshes the rows, and getView compares each row's text with the current
 * value.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

import java.util.List;

/**
 * TypeDropdownAdapter
 * 类型下拉列表适配器
 */
public class TypeDropdownAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Starts empty, which marks no row; a null value from setSelectedValue also marks none,
     * because TextUtils.isEmpty treats null as empty.
     */
    private String selectedValue = "";

    public TypeDropdownAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        // The list is kept by reference and not copied, and the refresh makes getCount and getView
        // read the new list at once.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sd_type_dropdown, null);
            holder = new TypeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        // A null or empty name is shown as empty text, which also clears any text left from a
        // recycled row.
        if (! TextUtils.isEmpty(items.get(position))) {
            holder.nameView.setText(items.get(position));
        } else {
            holder.nameView.setText("");
        }
        // The match is exact and case-sensitive: with selectedValue "Motion", only rows whose text
        // is exactly "Motion" are selected, and every row with that text is selected.
        if (! TextUtils.isEmpty(selectedValue) && selectedValue.equals(items.get(position))) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
        return convertView;
    }

    private class TypeViewHolder {
        TextView nameView;      // 录像类型名称
    }
}
