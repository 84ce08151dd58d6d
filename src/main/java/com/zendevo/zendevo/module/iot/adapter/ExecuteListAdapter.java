/*
 * Feeds a ListView with one swipeable row per IOTRuleExecute. It reuses the condition row layout
 * and its view ids, and keeps its own copy of the list given to the constructor or to
 * updateExecutes. getView inflates a row once, caches its child views in an ExecuteViewHolder, and
 * binds the device name, a themed product icon and the rule mode's event description. Row taps and
 * delete taps are handed to an ExecuteClickListener. An ExecuteSwipeListener on every row keeps
 * the shared openLayouts set down to the single row that is swiped open.
 */
package com.zendevo.zendevo.module.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.IOTRuleExecute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExecuteListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own list, filled by copying elements with addAll. It is replaced only through
     * updateExecutes.
     */
    private List<IOTRuleExecute> executes = new ArrayList<>();
    private ExecuteClickListener listener;

    /**
     * Shared by every row's swipe listener and by the delete handler. It holds at most the one row
     * currently swiped open.
     */
    private Set<SwipeListLayout> openLayouts = new HashSet<>();

    public ExecuteListAdapter(Context context, List<IOTRuleExecute> executes) {
        inflater = LayoutInflater.from(context);
        this.executes.addAll(executes);
    }

    /**
     * Chooses an icon for a product type: the lm_ drawable when themeStyle is 0 and the dm_
     * drawable otherwise. For example, "smoke_sensor" with themeStyle 0 gives
     * lm_smart_create_detector_smoke. gas_sensor and fire_sensor both use the gas detector
     * drawables, and unknown types get the camera icon.
     */
    private int getIconResId(String productType) {
        switch (productType) {
            case "smart_camera":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_camera : R.drawable.dm_smart_create_camera;
            case "emergency_call_button":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_button_sos : R.drawable.dm_smart_create_button_sos;
            case "smoke_sensor":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_detector_smoke : R.drawable.dm_smart_create_detector_smoke;
            case "security_gateway_host":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_gateway : R.drawable.dm_smart_create_gateway;
            case "door_chime":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_doorbell : R.drawable.dm_smart_create_doorbell;
            case "bell":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_chime : R.drawable.dm_smart_create_chime;
            case "door_sensor":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_detector_door_magnetic : R.drawable.dm_smart_create_detector_door_magnetic;
            case "water_leak_sensor":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_detector_leakage : R.drawable.dm_smart_create_detector_leakage;
            case "infrared_sensor":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_detector_infrared : R.drawable.dm_smart_create_detector_infrared;
            case "remote_control":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_controller_remote : R.drawable.dm_smart_create_controller_remote;
            case "medical_emergency_button":
                return AppGlobals.appSetting.themeStyle == 0 ?
                        R.drawable.lm_smart_create_button_medical : R.drawable.dm_smart_create_button_medical;
            case "gas_sensor":
                return AppGlobals.appSetting.themeStyle != 0 ?
                        R.drawable.dm_smart_create_detector_gas : R.drawable.lm_smart_create_detector_gas;
            case "fire_sensor":
                return AppGlobals.appSetting.themeStyle != 0 ?
                        R.drawable.dm_smart_create_detector_gas : R.drawable.lm_smart_create_detector_gas;
            default:
                return AppGlobals.appSetting.themeStyle != 0 ?
                        R.drawable.dm_smart_create_camera : R.drawable.lm_smart_create_camera;
        }
    }

    @Override
    public int getCount() {
        return this.executes != null ? executes.size() : 0;
    }

    @Override
    public IOTRuleExecute getItem(int i) {
        return this.executes != null ? executes.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    /**
     * Replaces any earlier listener. With none set, clicks are ignored.
     */
    public void setOnExecuteClickListener(ExecuteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ExecuteViewHolder evh;
        // A new row is inflated without a parent and its views are looked up once. Its swipe
        // listener is attached here only, so it follows this SwipeListLayout through all reuses.
        if (view == null) {
            view = inflater.inflate(R.layout.iot_rule_manage_condition_item, null);
            evh = new ExecuteViewHolder();
            evh.swipeLayout = (SwipeListLayout) view.findViewById(R.id.sl_condition);
            evh.deviceNameText = (TextView) view.findViewById(R.id.tv_device_name);
            evh.functionKeyText = (TextView) view.findViewById(R.id.tv_function_key);
            evh.deleteText = (TextView) view.findViewById(R.id.tv_condition_delete);
            evh.iconView = (ImageView) view.findViewById(R.id.iv_rule_condition_icon);
            evh.executeLayout = (LinearLayout) view.findViewById(R.id.ll_iot_rule_condition);

            evh.swipeLayout.setOnSwipeStatusListener(new ExecuteSwipeListener(evh.swipeLayout));

            view.setTag(evh);
        } else {
            // A reused row takes its views from the tag set at creation.
            evh = (ExecuteViewHolder) view.getTag();
        }

        // Captured as final so the click handlers created below refer to the execute at this
        // position, not whatever the row showed before.
        final IOTRuleExecute execute = executes.get(i);

        if (execute != null) {
            evh.deviceNameText.setText(execute.getDeviceName());
            evh.iconView.setBackgroundResource(getIconResId(execute.getProductType()));

            // With no rule mode, the text is cleared so a recycled row shows no stale description.
            if (execute.getRuleMode() != null) {
                evh.functionKeyText.setText(execute.getRuleMode().getEventDescribe());
            } else {
                evh.functionKeyText.setText("");
            }
            evh.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any row left swiped open is animated closed and removed from the set before
                    // the delete callback runs.
                    if (openLayouts.size() > 0) {
                        for (SwipeListLayout layout : openLayouts) {
                            layout.setStatus(SwipeListLayout.SwipeState.Close, true);
                            openLayouts.remove(layout);
                        }
                    }
                    if (listener != null) {
                        listener.onExecuteDeleteClicked(execute);
                    }
                }
            });
            // The click listener is replaced on each bind because the captured execute changes
            // when the row is reused.
            evh.executeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExecuteItemClicked(execute);
                    }
                }
            });
        }
        return view;
    }

    // Views of one execute row
    private class ExecuteViewHolder {
        SwipeListLayout swipeLayout;
        TextView deviceNameText;
        TextView functionKeyText;
        TextView deleteText;
        LinearLayout executeLayout;
        ImageView iconView;
    }

    public interface ExecuteClickListener {
        void onExecuteItemClicked(IOTRuleExecute execute);

        void onExecuteDeleteClicked(IOTRuleExecute execute);
    }

    /**
     * Tracks swipe state for one row. Only onSwipeStatusChanged does anything; the start and end
     * callbacks are empty.
     */
    private class ExecuteSwipeListener implements SwipeListLayout.SwipeStatusListener {

        private SwipeListLayout layout;

        ExecuteSwipeListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSwipeEnd() {

        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeStatusChanged(SwipeListLayout.SwipeState statusChanged) {
            // Opening this row closes and forgets the row previously recorded, then records this
            // one. Any other state just removes this row from the set.
            if (statusChanged == SwipeListLayout.SwipeState.Open) {
                // Only one row may stay swiped open
                if (openLayouts.size() > 0) {
                    for (SwipeListLayout o : openLayouts) {
                        o.setStatus(SwipeListLayout.SwipeState.Close, true);
                        openLayouts.remove(o);
                    }
                }
                openLayouts.add(layout);
            } else {
                openLayouts.remove(layout);
            }
        }
    }

    /**
     * Swaps in the elements of newList and triggers a redraw. Open-row tracking is not reset.
     */
    public void updateExecutes(List<IOTRuleExecute> newList) {
        this.executes.clear();
        this.executes.addAll(newList);
        this.notifyDataSetChanged();
    }
}
