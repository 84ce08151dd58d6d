/*
 * Lists DiscoveryNode entries, one row per node, reading the node's public name, uid, mac, ip and
 * port fields. Empty fields hide their views, and the second line falls back to the MAC when no
 * uid is set. The added marker appears when CameraUtils already knows a device with the node's
 * MAC. Each row's tag holds its node, so the node can be recovered from the row view.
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
import com.zendevo.zendevo.util.CameraUtils;
import com.ivyio.sdk.DiscoveryNode;

import java.util.ArrayList;

public class DiscoveryNodeAdapter extends BaseAdapter
{

    private Context	context	= null;

    /**
     * Reassigned on each getView call and used only within it, so no row state is kept here.
     */
    private TextView nameView,uidView,ipView,addedView;

    private ArrayList<DiscoveryNode> nodes = null;

    public DiscoveryNodeAdapter(Context context, ArrayList<DiscoveryNode> nodes)
    {
        super();
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows.
        return nodes != null ? nodes.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return nodes != null ? nodes.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {
        DiscoveryNode node = this.nodes.get(position);
        // Recycled rows keep earlier visibility, so every field below sets VISIBLE or GONE
        // explicitly.
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }
        nameView = contentView.findViewById(R.id.tv_name);
        uidView = contentView.findViewById(R.id.tv_uid);
        ipView = contentView.findViewById(R.id.tv_ipwithport);
        addedView = contentView.findViewById(R.id.added);
        if (node != null)
        {
            contentView.setTag(node);
            if (!TextUtils.isEmpty(node.name)){
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(node.name);
            }else {
                nameView.setVisibility(View.GONE);
            }
            // Priority for the second line is uid, then MAC, then hidden; a node that has only a
            // MAC shows the MAC there.
            if (!TextUtils.isEmpty(node.uid)){
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(node.uid);
            }else if (!TextUtils.isEmpty(node.mac)){
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(node.mac);
            }else {
                uidView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(node.ip)){
                ipView.setVisibility(View.VISIBLE);
                // The port is appended after a colon, so ip X with port 8000 shows as X:8000.
                ipView.setText(node.ip + ":" + node.port);
            }else {
                ipView.setVisibility(View.GONE);
            }
            // The added marker depends only on the MAC, and a node with no MAC is never marked.
            if (!TextUtils.isEmpty(node.mac)){
                if (CameraUtils.getDeviceByMac(node.mac) != null){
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
