/*
 * Backs a list with one CloudServiceCamItem per Camera, labelled with its device name; a null
 * camera list shows as empty.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.userwidget.CloudServiceCamItem;

import java.util.List;

public class CameraListAdapter extends BaseAdapter {
    private Context context = null;
    private List<Camera> cameras = null;

    public CameraListAdapter(Context c, List<Camera> list) {
        this.context = c;
        this.cameras = list;
    }

    public int getCount() {
        if (this.cameras != null) {
            return this.cameras.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (this.cameras != null) {
            return this.cameras.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CloudServiceCamItem view;
        // Recycled views are cast straight to CloudServiceCamItem, so every row in this list must
        // come from this adapter.
        if (convertView == null) {
            view = new CloudServiceCamItem(this.context);
        } else {
            view = (CloudServiceCamItem) convertView;
        }
        view.setText(((Camera) this.cameras.get(position)).getDeviceName());
        return view;
    }
}
