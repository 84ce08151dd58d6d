/*
 * Lists the Wi-Fi networks given through setWifiList, one row per entry, showing its SSID, a lock
 * icon for encrypted networks and a four-step signal icon. Rows are inflated once with their
 * widgets held in a tag holder, then refilled on each getView call. The signal icon comes from
 * light or dark drawables, chosen by the app-wide theme setting, which is read on every bind.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.ellara.sdk.ipc.WifiDetail;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private Context context = null;
    private List<WifiDetail> wifiList = null;

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setWifiList(List<WifiDetail> wifiList) {
        this.wifiList = wifiList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (wifiList != null) ? wifiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (wifiList != null) ? wifiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ada_wifi, null);
            holder = new WifiViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_wifiname);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.imgv_pwd);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.imgv_strong);
            convertView.setTag(holder);
        } else {
            holder = (WifiViewHolder) convertView.getTag();
        }
        // Only positions below getCount arrive here, and getCount is zero while wifiList is null,
        // so wifiList is non-null.
        WifiDetail wifiDetail = wifiList.get(position);
        if (wifiDetail != null) {
            holder.nameView.setText(wifiDetail.ssid);
            // Only the value 1 counts as encrypted; any other value hides the lock.
            if (wifiDetail.isEncrypt == 1) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            // Quality falls into quarter buckets with inclusive upper bounds: up to 25 gives
            // wifi0, 26 to 50 wifi1, 51 to 75 wifi2 and 76 to 100 wifi3; for example, 60 gives
            // wifi2. Above 100, no background is set in this call.
            int signType = wifiDetail.quality;
            if (signType <= 25) {
                // Theme style 0 selects the lm_ drawables; any other value selects the dm_ ones.
                holder.signalIcon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_network_wifi0 : R.drawable.dm_network_wifi0);
            } else if (signType <= 50) {
                holder.signalIcon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_network_wifi1 : R.drawable.dm_network_wifi1);
            } else if (signType <= 75) {
                holder.signalIcon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_network_wifi2 : R.drawable.dm_network_wifi2);
            } else if (signType <= 100) {
                holder.signalIcon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_network_wifi3 : R.drawable.dm_network_wifi3);
            }

        }
        return convertView;
    }

    /**
     * 封装view
     */
    private class WifiViewHolder {
        private TextView nameView;
        private ImageView lockIcon;
        private ImageView signalIcon;
    }
}
