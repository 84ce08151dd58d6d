/*
 * A seven-row list adapter for picking weekdays. Each row shows a name from the week string array
 * and a check icon. The check state lives in checkedDays, which is seeded from the caller's
 * dayFlags. Rows and slots are offset by toDayIndex: row p reads and writes slot toDayIndex(p),
 * not slot p. Taps come to the adapter itself, which toggles the icon and the slot, so callers
 * read the final selection from checkedDays.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class CycleDayAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * A slot counts as chosen when its value is nonzero; the array needs at least seven entries,
     * since slots 0 to 6 are read.
     */
    private long[] dayFlags;
    private Context context;
    /**
     * Indexed by slot, not by row; callers read the result through this public field after the
     * user has toggled rows.
     */
    public boolean[] checkedDays = new boolean[7]; // Selection state per weekday
    public ArrayList<String> dayNames = new ArrayList<>();
    private String[] weekNames;

    public CycleDayAdapter(Context context, long[] dayFlags) {
        super();
        this.context = context;
        this.weekNames = context.getResources().getStringArray(R.array.week);
        this.dayFlags = dayFlags;
        this.dayNames = CameraUtils.toDayStrings(dayFlags);
        for (int i = 0; i < checkedDays.length; i++) {
            // Because toDayIndex maps 0..6 onto itself one-to-one, the loop fills every slot once,
            // e.g. i=0 copies dayFlags[6] into slot 6.
            checkedDays[toDayIndex(i)] = this.dayFlags[toDayIndex(i)] != 0;
        }
    }

    @Override
    public int getCount() {

        // Fixed at seven rows, one for each slot of checkedDays.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ada_cycle_plan_list,
                    null);
        }

        TextView tv_weekName = convertView.findViewById(R.id.tv_ada_cycle);
        tv_weekName.setText(weekNames[position]);
        // set day
        RelativeLayout rl_cycle_layout_item = convertView.findViewById(R.id.rl_ada_cycle);
        // The row position is kept in the tag because the adapter is the single listener for every
        // row, and onClick must recover which row was tapped.
        rl_cycle_layout_item.setTag("rl_ada_cycle_" + position);
        rl_cycle_layout_item.setOnClickListener(this);
        ImageView iv_cycle_check = (ImageView) convertView.findViewById(R.id.iv_cycle_check);
        // The visibility is set on every bind in both branches, so a reused convertView never
        // keeps another row's check mark.
        if (!checkedDays[toDayIndex(position)]) {
            convertView.findViewById(R.id.iv_cycle_check).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.iv_cycle_check).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_ada_cycle) {
            String tag = v.findViewById(R.id.rl_ada_cycle).getTag().toString();
            // 13 is the length of the prefix: for the tag rl_ada_cycle_3, indexOf gives 0, and the
            // text from 13 onward is "3".
            String indexStr = tag.subSequence(tag.indexOf("rl_ada_cycle_") + 13, tag.length()).toString();
            int position = Integer.parseInt(indexStr);
            // The toggle is driven by the icon's current visibility, and checkedDays is set to
            // match it, so the screen and the state change together.
            if (v.findViewById(R.id.iv_cycle_check).getVisibility() == View.GONE) {
                v.findViewById(R.id.iv_cycle_check).setVisibility(View.VISIBLE);
                checkedDays[toDayIndex(position)] = true;
            } else if (v.findViewById(R.id.iv_cycle_check).getVisibility() == View.VISIBLE) {
                v.findViewById(R.id.iv_cycle_check).setVisibility(View.GONE);
                checkedDays[toDayIndex(position)] = false;
            }
        }
    }

    public int toDayIndex(int index) {
        // Shifts rows by one: row 0 maps to slot 6 and row p>0 maps to slot p-1, e.g. row 3 maps
        // to slot 2; meaningful only for 0..6.
        return index == 0 ? index + 6 : index - 1;
    }
}
