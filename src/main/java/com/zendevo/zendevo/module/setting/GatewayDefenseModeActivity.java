/*
 * Picker for the host mode of a timed arming entry. It lists three modes, hands the caller's mode
 * to the adapter, and lets a row tap move the check mark. Leaving by the back key or the back
 * button returns result code 1002 with the checked row's index under extra_arming_mode, which the
 * add screen reads as its new mode. The selection is read back from the visibility of each row's
 * check icon, taken from the list's child views.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * 网关布防模式
 */

public class GatewayDefenseModeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.lv_armimg_mode)
    ListView lv_armimg_mode;

    /**
     * Returns the index of the first child row whose check icon is visible, or -1 when none is
     * visible; the add screen then shows an empty mode label.
     */
    private int selectedModeIndex() {
        int selectedModeIndex = -1;
        for (int i = 0; i < lv_armimg_mode.getChildCount(); i++) {
            View view = lv_armimg_mode.getChildAt(i);
            WeekRepeatAdapter.WeekViewHolder viewHolder = (WeekRepeatAdapter.WeekViewHolder) view.getTag();
            if (viewHolder.checkIcon.getVisibility() == View.VISIBLE) {
                selectedModeIndex = i;
                break;
            }
        }
        return selectedModeIndex;
    }

    private void initControl() {
        ButterKnife.bind(this);
        Gateway gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.gateway_arming_add_host_mode);
        String[] modes = new String[]{
                getString(R.string.gateway_arm_status_disarming_low_case),
                getString(R.string.gateway_arm_status_arming_low_case),
                getString(R.string.gateway_arm_status_home_mode_low_case)};
        // Defaults to 1 when the caller sends no mode, matching the add screen's own default.
        int actionMode = getIntent().getIntExtra("extra_arming_mode", 1);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(actionMode);
        // The current mode is handed to the adapter as a one-element selection list.
        WeekRepeatAdapter adapter = new WeekRepeatAdapter(this, modes, list);
        lv_armimg_mode.setAdapter(adapter);
        lv_armimg_mode.setOnItemClickListener(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_mode);
        initControl();
    }

    @Override
    public void destroy() {

    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_arming_mode", selectedModeIndex());
        setResult(1002, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the screen closes through finishWithResult, which sets the
        // result, rather than through the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < lv_armimg_mode.getChildCount(); i++) {
            View childView = lv_armimg_mode.getChildAt(i);
            WeekRepeatAdapter.WeekViewHolder viewHolder = (WeekRepeatAdapter.WeekViewHolder) childView.getTag();
            // Only the tapped row keeps its check icon visible, which gives single selection.
            viewHolder.checkIcon.setVisibility(i == position ? View.VISIBLE : View.GONE);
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
}
