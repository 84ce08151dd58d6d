/*
 * Backs a list widget with one row per Camera, using the add_camera_wlan_search_item row layout. A
 * row shows the device name, shows the UID and ip:port only when they are set, and shows an added
 * marker when CameraUtils finds a stored device with the same MAC address. The adapter keeps the
 * list reference it was given rather than a copy.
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter
{

    private Context	context	= null;

    /**
     * These row views are reassigned on every getView call and used only within it, so they carry
     * no state from one row to the next.
     */
    private TextView nameView,uidView,ipView,addedView;

    private ArrayList<Camera> cameras = null;

    public CameraListAdapter(Context context, ArrayList<Camera> cameras)
    {
        super();
        this.context = context;
        this.cameras = cameras;
    }

    @Override
    public int getCount()
    {
        // A null list yields zero rows.
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return cameras != null ? cameras.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {
        // Reads the list directly and relies on getCount having bounded position.
        Camera camera = this.cameras.get(position);
        // Recycled rows are reused as they are, so each optional view below sets VISIBLE or GONE
        // explicitly to clear what a previous camera left behind.
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }
        nameView = contentView.findViewById(R.id.tv_name);
        uidView = contentView.findViewById(R.id.tv_uid);
        ipView = contentView.findViewById(R.id.tv_ipwithport);
        addedView = contentView.findViewById(R.id.added);
        if (camera != null)
        {
            // The row's tag carries the Camera, so the item can be read back from the view.
            contentView.setTag(camera);
            nameView.setText(camera.getDeviceName());
            if (TextUtils.isEmpty(camera.getIpcUid())) {
                uidView.setVisibility(View.GONE);
            }else {
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(camera.getIpcUid());
            }

            if (TextUtils.isEmpty(camera.getIp())) {
                ipView.setVisibility(View.GONE);
            }else {
                ipView.setVisibility(View.VISIBLE);
                ipView.setText(camera.getIp() + ":" + camera.getIpPort());
            }

            // A camera without a MAC is never marked as added; otherwise the marker shows only
            // when CameraUtils.getDeviceByMac returns a device.
            if (!TextUtils.isEmpty(camera.getMacAddr())){
                if (CameraUtils.getDeviceByMac(camera.getMacAddr()) != null){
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
