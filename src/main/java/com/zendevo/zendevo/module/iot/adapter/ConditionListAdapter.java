/*
 * Feeds a ListView with one swipeable row per IOTRuleCondition, kept in the adapter's own copy of
 * the list passed to the constructor or to updateConditions. getView inflates a row once, caches
 * its child views in a ConditionViewHolder, and on each bind fills in the device name, a product
 * icon that depends on the theme, and the rule mode's event description. Taps on a row and on its
 * delete view go to a ConditionClickListener set through setOnConditionClickListener. Each row's
 * ConditionSwipeListener records open rows in the shared openLayouts set, so opening one row
 * closes any other.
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
import com.zendevo.zendevo.entity.IOTRuleCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConditionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter owns this list and copies elements into it with addAll. Later changes to a
     * caller's list appear only after updateConditions.
     */
    private List<IOTRuleCondition> conditions = new ArrayList<>();
    private ConditionClickListener listener;
    /**
     * Rows that are currently swiped open. This holds at most one entry, because opening a row
     * first closes and removes every other entry.
     */
    private Set<SwipeListLayout> openLayouts = new HashSet<>();

    public ConditionListAdapter(Context context, List<IOTRuleCondition> conditions) {
        inflater = LayoutInflater.from(context);
        this.conditions.addAll(conditions);
    }

    /**
     * Maps a product type string to an icon drawable. It picks the lm_ drawable when
     * AppGlobals.appSetting.themeStyle is 0 and the dm_ drawable for any other value. For example,
     * "door_sensor" with themeStyle 1 gives dm_smart_create_detector_door_magnetic, and any type
     * not listed falls to the camera icon.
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
            // This uses the same theme split as the cases above, written as != 0 with the branches
            // swapped. fire_sensor below reuses these gas detector drawables.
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
        return this.conditions != null ? conditions.size() : 0;
    }

    @Override
    public IOTRuleCondition getItem(int i) {
        return this.conditions != null ? conditions.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. A null listener turns
     * both row clicks into no-ops.
     */
    public void setOnConditionClickListener(ConditionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ConditionViewHolder vh;

        // Creation path: inflate with no parent, look up the child views once, and attach a swipe
        // listener. That listener stays bound to this row's SwipeListLayout through every later
        // reuse of the view.
        if (view == null) {
            view = inflater.inflate(R.layout.iot_rule_manage_condition_item, null);
            vh = new ConditionViewHolder();

            vh.swipeLayout = (SwipeListLayout) view.findViewById(R.id.sl_condition);
            vh.deviceNameText = (TextView) view.findViewById(R.id.tv_device_name);
            vh.functionKeyText = (TextView) view.findViewById(R.id.tv_function_key);
            vh.deleteText = (TextView) view.findViewById(R.id.tv_condition_delete);
            vh.conditionLayout = (LinearLayout) view.findViewById(R.id.ll_iot_rule_condition);
            vh.iconView = (ImageView) view.findViewById(R.id.iv_rule_condition_icon);

            vh.swipeLayout.setOnSwipeStatusListener(new ConditionSwipeListener(vh.swipeLayout));
            view.setTag(vh);
        } else {
            // A recycled row reuses its cached views instead of calling findViewById again.
            vh = (ConditionViewHolder) view.getTag();
        }

        // Click listeners are set again on every bind. This way the condition they capture matches
        // the position the recycled row now shows.
        final IOTRuleCondition condition = conditions.get(i);
        if (condition != null) {
            vh.deviceNameText.setText(condition.getDeviceName());
            vh.iconView.setBackgroundResource(getIconResId(condition.getProductType()));
            // The rule mode may be null. The text is then cleared, so a reused row does not keep
            // the previous condition's description.
            if (condition.getRuleMode() != null) {
                vh.functionKeyText.setText(condition.getRuleMode().getEventDescribe());
            } else {
                vh.functionKeyText.setText("");
            }
            vh.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果条目打开先关掉
                    if (openLayouts.size() > 0) {
                        // Because openLayouts holds at most one row, this animates that row closed
                        // and empties the set before the delete is reported.
                        for (SwipeListLayout layout : openLayouts) {
                            layout.setStatus(SwipeListLayout.SwipeState.Close, true);
                            openLayouts.remove(layout);
                        }
                    }
                    if (listener != null) {
                        // The listener receives the condition object captured at bind time, not
                        // its position.
                        listener.onConditionDeleteClicked(condition);
                    }
                }
            });
            vh.conditionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConditionItemClicked(condition);
                    }
                }
            });
        }
        return view;
    }

    // Views of one condition row
    private class ConditionViewHolder {
        SwipeListLayout swipeLayout;
        TextView deviceNameText;
        TextView functionKeyText;
        TextView deleteText;
        LinearLayout conditionLayout;
        ImageView iconView;
    }

    public interface ConditionClickListener {
        void onConditionItemClicked(IOTRuleCondition condition);

        void onConditionDeleteClicked(IOTRuleCondition condition);
    }


    /**
     * Replaces the adapter's contents with the elements of newList and asks the ListView to
     * redraw. openLayouts is left untouched.
     */
    public void updateConditions(List<IOTRuleCondition> newList) {
        this.conditions.clear();
        this.conditions.addAll(newList);
        this.notifyDataSetChanged();
    }

    /**
     * One instance exists per inflated row, tied to that row's SwipeListLayout. Only status
     * changes are acted on; the start and end callbacks do nothing.
     */
    private class ConditionSwipeListener implements SwipeListLayout.SwipeStatusListener {

        private SwipeListLayout layout;

        ConditionSwipeListener(SwipeListLayout layout) {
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
            // On Open, any row already recorded is animated closed and dropped before this one is
            // added. For any other state this row is removed, which has no effect if it was not in
            // the set.
            if (statusChanged == SwipeListLayout.SwipeState.Open) {
                //最多显示一个条目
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
}
