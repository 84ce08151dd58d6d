/*
 * Lists the functions offered by a device, labelling each row with its event mode's description
 * and marking the entry that matches the mode passed to the constructor. The function list is
 * copied once at construction and read by getCount, getItem and getView. Rows reuse a holder kept
 * in the view's tag.
 */
package com.zendevo.zendevo.module.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FunctionOptionAdapter extends BaseAdapter {
    private List<IOTDeviceFunction> functions = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * The mode to mark in the list; getView compares it by identity against each function's mode.
     */
    EIOTEventMode mode;

    public FunctionOptionAdapter(Context context, List<IOTDeviceFunction> functions, EIOTEventMode mode) {
        new HashSet<Integer>();
        this.inflater = LayoutInflater.from(context);
        this.functions.addAll(functions);
        this.mode=mode;
    }

    @Override
    public int getCount() {
        return this.functions != null ? this.functions.size() : 0;
    }

    @Override
    public IOTDeviceFunction getItem(int i) {
        return functions != null ? functions.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FunctionViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.iot_function_option_item, null);
            holder = new FunctionViewHolder();
            holder.nameView = view.findViewById(R.id.tv_function_name);
            holder.arrowView = view.findViewById(R.id.iv_iot_func_arrow);
            holder.selectedView = view.findViewById(R.id.iv_iot_func_selected);
            view.setTag(holder);
        } else {
            holder = (FunctionViewHolder) view.getTag();
        }
        final IOTDeviceFunction function = functions.get(position);
        if (function != null) {
            // Rows whose mode is null are cleared, so a recycled row does not keep its old text
            // and markers.
            if(function.getFuncMode() != null) {
                holder.nameView.setText(function.getFuncMode().getEventDescribe());
                // IPC_SNAP_PHOTO rows show an arrow and never the selected mark, even when mode is
                // IPC_SNAP_PHOTO; every other row shows the mark only when its mode equals mode.
                // With mode set to some other value M, a row for M gets the mark and no arrow,
                // while an IPC_SNAP_PHOTO row gets the arrow and no mark.
                holder.arrowView.setVisibility(function.getFuncMode() == EIOTEventMode.IPC_SNAP_PHOTO ? View.VISIBLE : View.GONE);
                holder.selectedView.setVisibility(function.getFuncMode() == mode && function.getFuncMode()!=EIOTEventMode.IPC_SNAP_PHOTO ? View.VISIBLE : View.GONE);
            } else {
                holder.nameView.setText("");
                holder.arrowView.setVisibility(View.GONE);
                holder.selectedView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds the label and both marker images of one row.
     */
    private class FunctionViewHolder {
        TextView  nameView;
        ImageView arrowView;
        ImageView selectedView;

    }
}
