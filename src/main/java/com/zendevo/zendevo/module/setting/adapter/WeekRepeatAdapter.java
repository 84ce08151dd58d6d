/*
 * Lists weekday names, showing a check icon on each row whose zero-based position is in the
 * checkedDays list given by the caller. The list is read on every getView call, so the caller must
 * change it and then refresh the adapter to update the icons.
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

import java.util.ArrayList;

public class WeekRepeatAdapter extends BaseAdapter {
    private Context context;
    private String[] weekNames;
    private ArrayList<Integer> checkedDays;

    public WeekRepeatAdapter(Context context, String[] weekNames, ArrayList<Integer> checkedDays) {
        this.context = context;
        this.weekNames = weekNames;
        this.checkedDays = checkedDays;
    }

    @Override
    public int getCount() {
        return weekNames == null ? 0 : weekNames.length;
    }

    @Override
    public Object getItem(int position) {
        return weekNames == null ? null : weekNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the recycled convertView is not used, so the
        // holder set as tag is built only for this one view.
        LayoutInflater inflater=  LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_gw_arming_repeat, parent, false);
        WeekViewHolder holder = new WeekViewHolder();
        holder.weekText = (TextView) view.findViewById(R.id.tv_arming_repeat_week);
        holder.checkIcon = (ImageView) view.findViewById(R.id.iv_arming_repeat_chose);
        view.setTag(holder);
        holder.weekText.setText(weekNames[position]);
        // Example: with checkedDays [0, 2], rows 0 and 2 show the icon and the others hide it.
        // contains boxes position to an Integer and matches by value. If the list is null, the
        // icon keeps its visibility from the layout.
        if (checkedDays != null) {
            holder.checkIcon.setVisibility(checkedDays.contains(position) ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    public class WeekViewHolder{
        public TextView weekText;
        public ImageView checkIcon;
    }
}
