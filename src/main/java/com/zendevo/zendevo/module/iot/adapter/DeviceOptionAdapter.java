/*
 * Supplies list rows that show an IoT device's name and an icon chosen from its product type
 * string and the app's themeStyle setting. The constructor copies the given devices into the
 * adapter's own list, which then backs getCount, getItem and getView and is not changed
 * afterwards. Rows are built from the iot_device_option_item layout and recycled through a view
 * holder stored in each row's tag, so findViewById runs only when a row is first inflated.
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
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeviceOptionAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the caller's devices, so later changes to the caller's list do not
     * affect the rows shown.
     */
    private List<IOTDeviceFuncDetail> devices = new ArrayList<IOTDeviceFuncDetail>();

    private LayoutInflater inflater;

    /**
     * The entries are copied with addAll, so a null list argument throws NullPointerException
     * here.
     */
    public DeviceOptionAdapter(Context context, List<IOTDeviceFuncDetail> devices) {
        new HashSet<Integer>();
        this.inflater = LayoutInflater.from(context);
        this.devices.addAll(devices);
    }

    @Override
    public int getCount() {
        return this.devices != null ? this.devices.size() : 0;
    }

    @Override
    public IOTDeviceFuncDetail getItem(int i) {
        return devices != null ? devices.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id; since the list never changes after construction, each
        // id keeps pointing at the same device.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder = null;
        // A null view means no row is available for reuse, so one is inflated and its two child
        // views are cached in a holder kept as the tag; otherwise the recycled row's tag already
        // holds that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.iot_device_option_item, null);
            holder = new DeviceViewHolder();
            holder.nameView = view.findViewById(R.id.tv_device_name);
            holder.iconView = view.findViewById(R.id.iv_iot_device_icon);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }

        final IOTDeviceFuncDetail device = devices.get(position);
        if (device != null) {
            holder.nameView.setText(device.getDeviceName());
            // Each recognised product type picks a pair of drawables: themeStyle 0 uses the lm_
            // variant and any other value uses the dm_ variant, so a door_sensor with themeStyle 1
            // gets dm_smart_create_detector_door_magnetic. The icon is set as the view's
            // background, not its image source.
            switch (device.getProductType()) {
                case "door_sensor":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_door_magnetic : R.drawable.dm_smart_create_detector_door_magnetic);
                    break;
                case "infrared_sensor":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_infrared : R.drawable.dm_smart_create_detector_infrared);
                    break;
                case "water_leak_sensor":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_leakage : R.drawable.dm_smart_create_detector_leakage);
                    break;
                case "door_chime":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_doorbell : R.drawable.dm_smart_create_doorbell);
                    break;
                case "smart_camera":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_camera : R.drawable.dm_smart_create_camera);
                    break;
                case "emergency_call_button":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_button_sos : R.drawable.dm_smart_create_button_sos);
                    break;
                case "remote_control":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_controller_remote : R.drawable.dm_smart_create_controller_remote);
                    break;
                case "security_gateway_host":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_gateway : R.drawable.dm_smart_create_gateway);
                    break;
                // gas_sensor falls through to fire_sensor, so both get the same gas detector icon.
                case "gas_sensor":
                case "fire_sensor":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_gas : R.drawable.dm_smart_create_detector_gas);
                    break;
                case "smoke_sensor":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_smoke : R.drawable.dm_smart_create_detector_smoke);
                    break;
                case "medical_emergency_button":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_button_medical : R.drawable.dm_smart_create_button_medical);
                    break;
                case "bell":
                    holder.iconView.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_chime : R.drawable.dm_smart_create_chime);
                    break;
            }
        }
        return view;
    }

    /**
     * Caches the name text and icon views of one inflated row, so rebinding a recycled row skips
     * the view lookups.
     */
    private class DeviceViewHolder {
        TextView  nameView;
        ImageView iconView;
    }
}
