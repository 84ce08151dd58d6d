/*
 * Lists NVR_Node entries from an array whose number of valid entries is passed separately as
 * count, so the array may be longer than the rows shown. setNodes replaces the array and the count
 * together and then refreshes the widget. Rows use the shared search row layout, show empty text
 * for a missing name, uid or ip, and show the added marker when CameraUtils finds a device with
 * the node's MAC.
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
import com.ellara.sdk.nvr.NVR_Node;

public class NvrNodeAdapter extends BaseAdapter
{

    private Context	context	= null;
    private TextView addedView;

    /**
     * Number of array slots shown. getView indexes nodes up to count - 1, so count must not exceed
     * nodes.length, and nodes must be non-null whenever count is above zero.
     */
    private int count = 0;
    private NVR_Node[] nodes;

    public NvrNodeAdapter(Context context, NVR_Node[] nodes, int count)
    {
        super();
        this.context = context;
        this.count = count;
        this.nodes = nodes;
    }

    /**
     * The count and the array are set together before notifying, so the redraw reads the new count
     * against the new array.
     */
    public void setNodes(NVR_Node[] nodes, int count) {
        this.count = count;
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return nodes != null ? nodes[position] : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {
        NVR_Node node = this.nodes[position];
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
            nameView.setText(node.name != null ? node.name : "");
            uidView.setText(node.uid != null ? node.uid : "");
            // The conditional covers the whole concatenation, so a null ip shows empty text and a
            // set ip shows ip:port.
            ipView.setText(node.ip != null ? node.ip + ":" + node.port : "");
            // The added marker shows only for a non-empty MAC that CameraUtils.getDeviceByMac
            // resolves to a stored device.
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
