/*
 * Shows NVR devices in the same row layout as the camera search lists, and setNvrs can replace the
 * list and refresh it in place. Unlike the discovery lists, missing name, UID or IP values appear
 * as empty text rather than as hidden views, and rows are not tagged with their item. The added
 * marker uses the same MAC lookup in CameraUtils.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class NvrAdapter extends BaseAdapter
{

    private Context	context	= null;

    private TextView addedView;

    private ArrayList<NVR> nvrs;

    public NvrAdapter(Context context, ArrayList<NVR> nvrs)
    {
        super();
        this.context = context;
        this.nvrs = nvrs;
    }

    /**
     * Replaces the backing list and asks the widget to redraw, so later getView calls read the new
     * list.
     */
    public void setNvrs(ArrayList<NVR> nvrs) {
        this.nvrs = nvrs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // nvrs must be non-null whenever the widget asks for the count.
        return nvrs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return nvrs != null ? nvrs.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {
        NVR node = this.nvrs.get(position);
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }
        TextView nameView = contentView.findViewById(R.id.tv_name);
        TextView uidView = contentView.findViewById(R.id.tv_uid);
        TextView ipView = contentView.findViewById(R.id.tv_ipwithport);
        addedView = contentView.findViewById(R.id.added);
        if (node != null)
        {
            // Null fields become empty text, so a recycled row does not keep a previous NVR's
            // name, UID or IP.
            if (node.getDeviceName() != null)
                nameView.setText(node.getDeviceName());
            else
                nameView.setText("");
            if (node.getUid() != null)
                uidView.setText(node.getUid());
            else
                uidView.setText("");
            // The port is shown only when an IP exists; for example, IP X with port 88 shows as
            // X:88.
            if (node.getIp() != null)
                ipView.setText(node.getIp() + ":" + node.getIpPort());
            else
                ipView.setText("");

            // With no MAC the marker is hidden; otherwise it shows only when
            // CameraUtils.getDeviceByMac finds a match.
            if (!TextUtils.isEmpty(node.getMacAddr())){
                if (CameraUtils.getDeviceByMac(node.getMacAddr()) != null){
                    addedView.setVisibility(View.VISIBLE);
                }else {
                    addedView.setVisibility(View.GONE);
                }
            }else {
                addedView.setVisibility(View.GONE);
            }
        }
        return contentView;
    }
}
