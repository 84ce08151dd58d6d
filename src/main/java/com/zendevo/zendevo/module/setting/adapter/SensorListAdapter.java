/*
 * Shows sensor names in swipeable rows. Tapping a row's hidden delete button closes the row and
 * posts a message carrying the sensor to the Handler given at construction, so the removal is left
 * to whoever owns that Handler. The list arrives later through setSensors, and the adapter reports
 * zero rows until then. Rows are inflated once with their holder kept as the view tag, and each
 * getView call rebinds the holder to the sensor at that position. Swipe listeners share
 * openLayouts so that opening one row closes the others.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout.SwipeState;
import com.zendevo.zendevo.entity.SensorModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SensorListAdapter extends BaseAdapter {

    Handler handler;
    Context context;
    private Set<SwipeListLayout> openLayouts = new HashSet<SwipeListLayout>();

    public SensorListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Null until setSensors is called; getCount treats null as empty.
     */
    ArrayList<SensorModel> sensors;

    public void setSensors(ArrayList<SensorModel> sensors) {
        this.sensors = sensors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (sensors == null) return 0;
        return sensors.size();
    }

    @Override
    public Object getItem(int position) {
        // A caller's index at or beyond the size yields null here instead of an exception; a
        // negative index still reaches ArrayList.get.
        if (sensors == null || position >= sensors.size()) return null;
        return sensors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SensorModel cameraModel = sensors.get(position);
        SensorViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SensorViewHolder(context, handler);
            convertView = LayoutInflater.from(context).inflate(R.layout.sensor_list_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.sensor_name);
            viewHolder.swipeLayout = (SwipeListLayout) convertView.findViewById(R.id.fl_camera);
            // Taps on the row body also reach the holder's onClick, which ignores every id except
            // the delete button's.
            viewHolder.swipeLayout.setOnClickListener(viewHolder);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.deleteButton.setOnClickListener(viewHolder);
            viewHolder.swipeLayout.setOnSwipeStatusListener(new SensorSwipeListener(viewHolder.swipeLayout));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SensorViewHolder) convertView.getTag();
        }
        // Rebinding keeps a recycled row's delete message pointing at the sensor now shown.
        viewHolder.setSensor(cameraModel);
        viewHolder.nameView.setText(cameraModel.getSensorName());
        return convertView;
    }

    private class SensorSwipeListener implements SwipeListLayout.SwipeStatusListener {
        private SwipeListLayout layout = null;

        SensorSwipeListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeEnd() {

        }

        @Override
        public void onSwipeStatusChanged(SwipeState swipeState) {
            // Opening a row closes every layout recorded as open, with animation, and drops it,
            // then records this one; any other state only removes this layout from the set.
            if (swipeState == SwipeState.Open) {
                if (openLayouts.size() > 0) {
                    for (SwipeListLayout tmpLayout : openLayouts) {
                        tmpLayout.setStatus(SwipeState.Close, true);
                        openLayouts.remove(tmpLayout);
                    }
                }
                openLayouts.add(layout);
            } else {
                openLayouts.remove(layout);
            }
        }
    }

    private static class SensorViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView deleteButton;
        SwipeListLayout swipeLayout;
        SensorModel sensor;
        Handler handler;

        SensorViewHolder(Context context, Handler handler) {
            this.handler = handler;
        }

        public void setSensor(SensorModel cameraModel) {
            this.sensor = cameraModel;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_delete) {
                swipeLayout.setStatus(SwipeState.Close, true);
                if (handler != null) {
                    Message message = new Message();
                    // message code for deleting the sensor
                    message.what = 1874;
                    // The receiver gets the SensorModel itself as obj and must cast it back.
                    message.obj = sensor;
                    // The message goes through the Handler's queue, so the receiver runs
                    // afterwards on the Handler's thread, not inside this click.
                    handler.sendMessage(message);
                }
            }
        }
    }
}
