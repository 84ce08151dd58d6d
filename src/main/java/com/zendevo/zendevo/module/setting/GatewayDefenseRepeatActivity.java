/*
 * Lets the user tick the weekdays on which arming repeats, and hands the ticks back to the caller.
 * initControl copies the list passed under "extra_arming_repeat" into selectedDays, which the week
 * list's adapter shares. Each row tap toggles a day there and flips that row's tick icon. The back
 * button and the back key both call returnResult, which sends the sorted days back under the same
 * extra key and closes the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.setting.adapter.WeekRepeatAdapter;

import java.util.ArrayList;

public class GatewayDefenseRepeatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.lv_armimg_repeat)
    ListView lv_armimg_repeat;

    /**
     * The ticked days. The adapter draws each row's tick from this list, also for rows off
     * screen.
     */
    private ArrayList<Integer> selectedDays;

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_repeat);
        initControl();
    }

    @Override
    public void destroy() {
    }

    private void initControl() {
        // Binding has to happen first, as the title and list fields stay null until then.
        ButterKnife.bind(this);
        Gateway oriGw = (Gateway) ZendevoApplication.getInstance().getAttribute(
                "extra_gateway_entity", false);

        mNavigateTitle.setText(R.string.s_repeat);
        String[] week_item = this.getResources().getStringArray(R.array.week);

        ArrayList<Integer> runTime = (ArrayList<Integer>) getIntent().getSerializableExtra("extra_arming_repeat");
        // The copy keeps taps from changing the caller's list, and a missing extra starts with no
        // day ticked.
        selectedDays = runTime == null ? new ArrayList<Integer>() : new ArrayList<Integer>(runTime);
        WeekRepeatAdapter adapter = new WeekRepeatAdapter(GatewayDefenseRepeatActivity.this, week_item, selectedDays);
        lv_armimg_repeat.setAdapter(adapter);
        lv_armimg_repeat.setOnItemClickListener(this);


    }

    @Override
    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_navigate_left:
                returnResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // A row's tick is kept in selectedDays, as the row's view goes when the row leaves the
        // screen. The row's position is its day.
        if (!selectedDays.remove((Integer) position)) {
            // Reached only when remove found nothing, meaning the day was not ticked. The
            // (Integer) cast above makes remove drop the value, where remove(int) would drop the
            // item at that index. With [1, 3], tapping row 3 leaves [1], and tapping row 5 gives
            // [1, 3, 5].
            selectedDays.add(position);
        }
        WeekRepeatAdapter.WeekViewHolder holder = (WeekRepeatAdapter.WeekViewHolder) view.getTag();
        ImageView checkIcon = holder.checkIcon;
        // Flipping the icon in place shows the change without reloading the list, and it stays in
        // step with selectedDays because both toggle on the same tap.
        checkIcon.setVisibility(checkIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * Collects, in ascending order, the ticked days, on screen or not. Returns an empty list when
     * nothing is ticked.
     */
    private ArrayList<Integer> getSelectedDays() {
        ArrayList<Integer> repeatDays = new ArrayList<Integer>();
        // Days outside 0 to count minus one are dropped; with selectedDays [5, 1] and seven rows
        // the result is [1, 5].
        int count = lv_armimg_repeat.getCount();
        for (int i = 0; i < count; i++) {
            if (selectedDays.contains(i))
                repeatDays.add(i);
        }
        return repeatDays;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            // Returning true consumes the key, so the default back handling, which would close the
            // screen without the ticked days, does not run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 数据回报
     */
    private void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_arming_repeat", getSelectedDays());
        setResult(1001, resultIntent);
        finish();
        // Called right after finish so the closing screen slides out to the right instead of using
        // the default animation.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

}
