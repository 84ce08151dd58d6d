/*
 * Feeds a ListView with one card per IOTRule. Each card shows the rule name, an on/off toggle
 * taken from its status, a background colour that cycles with position, and a strip of icons
 * previewing the rule's condition and execute devices. Every inflated row gets a RuleViewHolder
 * that is also the click listener for its toggle and "more" icon. getView writes the current
 * position into the holder, so clicks on a recycled row reach the rule it now shows. Actions are
 * passed to a RuleActionListener, and updateRules replaces the adapter's private copy of the rule
 * list as a whole.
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
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class RuleListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<IOTRule> rules = new ArrayList<>();
    private RuleActionListener listener;
    /**
     * Kept to create the icon views and convert dp to pixels in showRuleIcons.
     */
    private Context context;

    public RuleListAdapter(Context context, List<IOTRule> rules) {
        inflater = LayoutInflater.from(context);
        this.rules.addAll(rules);
        this.context = context;
    }

    /**
     * Maps a product type to its icon: the lm_ drawable when themeStyle is 0 and the dm_ drawable
     * for any other value. gas_sensor and fire_sensor share the gas detector drawables, and any
     * type not listed gets the camera icon.
     */
    private int getIconResId(String productType) {
        int resId;
        switch (productType) {
            case "smart_camera":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_camera : R.drawable.dm_smart_create_camera;
                break;
            case "door_chime":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_doorbell : R.drawable.dm_smart_create_doorbell;
                break;
            case "bell":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_chime : R.drawable.dm_smart_create_chime;
                break;
            case "smoke_sensor":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_smoke : R.drawable.dm_smart_create_detector_smoke;
                break;
            case "water_leak_sensor":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_leakage : R.drawable.dm_smart_create_detector_leakage;
                break;
            case "door_sensor":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_door_magnetic : R.drawable.dm_smart_create_detector_door_magnetic;
                break;
            case "infrared_sensor":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_detector_infrared : R.drawable.dm_smart_create_detector_infrared;
                break;
            case "medical_emergency_button":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_button_medical : R.drawable.dm_smart_create_button_medical;
                break;
            case "emergency_call_button":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_button_sos : R.drawable.dm_smart_create_button_sos;
                break;
            case "remote_control":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_controller_remote : R.drawable.dm_smart_create_controller_remote;
                break;
            case "gas_sensor":
                resId = AppGlobals.appSetting.themeStyle != 0 ?
                        R.drawable.dm_smart_create_detector_gas : R.drawable.lm_smart_create_detector_gas;
                break;
            case "fire_sensor":
                resId = AppGlobals.appSetting.themeStyle != 0 ?
                        R.drawable.dm_smart_create_detector_gas : R.drawable.lm_smart_create_detector_gas;
                break;
            case "security_gateway_host":
                resId = AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_smart_create_gateway : R.drawable.dm_smart_create_gateway;
                break;
            default:
                resId = AppGlobals.appSetting.themeStyle != 0 ? R.drawable.dm_smart_create_camera : R.drawable.lm_smart_create_camera;
                break;
        }
        return resId;
    }

    @Override
    public int getCount() {
        return this.rules != null ? rules.size() : 0;
    }

    @Override
    public IOTRule getItem(int i) {
        return this.rules != null ? rules.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    // View holder that also handles the clicks for the row it is bound to
    private class RuleViewHolder implements View.OnClickListener {

        /**
         * Index of the rule this row currently shows. getView rewrites it on every bind, and
         * onClick uses it to look up the rule.
         */
        private int position;
        ImageView moreIcon;
        TextView nameText;
        LinearLayout layoutBg;
        LinearLayout previewLayout;
        ToggleButton toggle;

        public void setPosition(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            // The toggle and the more icon share this listener, so the view id tells which action
            // was taken.
            switch (v.getId()) {
                case R.id.iv_rule_more:
                    IOTRule rule = rules.get(position);
                    if (listener != null) {
                        listener.onRuleMoreClicked(rule);
                    }
                    break;
                case R.id.tb_automation_rule:
                    IOTRule tgRule = rules.get(position);
                    if (listener != null) {
                        // A CompoundButton flips its checked state before its click listener runs.
                        // isChecked() therefore already returns the state the user just chose.
                        listener.onRuleToggled(tgRule, toggle.isChecked());
                    }
                    break;
            }
        }
    }

    public void setOnRuleActionListener(RuleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        RuleViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.iot_rule_automation_item, null);
            viewHolder = new RuleViewHolder();
            viewHolder.layoutBg = (LinearLayout) view.findViewById(R.id.ll_rule_automation_bg);
            viewHolder.moreIcon = (ImageView) view.findViewById(R.id.iv_rule_more);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_automation_name);
            viewHolder.previewLayout = view.findViewById(R.id.ll_automation_rule_preview);
            viewHolder.toggle = (ToggleButton) view.findViewById(R.id.tb_automation_rule);
            // The holder is registered once at inflation; on reuse only its position changes.
            viewHolder.toggle.setOnClickListener(viewHolder);
            viewHolder.moreIcon.setOnClickListener(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RuleViewHolder) view.getTag();
        }
        // This must run before any click can arrive for the rebound row, or a tap would act on the
        // rule at the old index.
        viewHolder.setPosition(i);
        // 绑定数据
        IOTRule rule = rules.get(i);
        if (rule != null) {
            viewHolder.nameText.setText(rule.getRuleName());
            // Only a status of exactly 1 shows the toggle as checked.
            viewHolder.toggle.setChecked(rule.getStatus() == 1);
            //色块切换
            applyItemBackground(i, viewHolder.layoutBg);
            //图标显示
            showRuleIcons(rule, viewHolder.previewLayout);
        }

        return view;
    }

    /**
     * Cycles four backgrounds by position: 0 blue, 1 green, 2 red, 3 orange, then repeats.
     * Position 5 gives 5 % 4 = 1, so green. Alpha is fixed at 0.8.
     */
    private void applyItemBackground(int position, View view) {
        view.setAlpha(0.8f);
        switch (position % 4) {
            case 0:
                view.setBackgroundResource(R.drawable.shape_iot_rule_item_blue_bg);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.shape_iot_rule_item_green_bg);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.shape_iot_rule_item_red_bg);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.shape_iot_rule_item_orange_bg);
                break;
        }
    }

    private void showRuleIcons(IOTRule rule, LinearLayout ll) {

        // Cleared first because a recycled row still holds the icons of the rule it showed before.
        ll.removeAllViews();
        int count = 0;
        List<IOTRuleCondition> conditions = rule.getIotRuleConditions();
        List<IOTRuleExecute> executes = rule.getIotRuleExecutes();

        // A single LayoutParams instance is shared by every child added to the strip, each with a
        // 10 dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) ConvertUtils.dipToPx(10, context);

        //条件图标
        for (IOTRuleCondition condition : conditions) {
            ImageView iconView = new ImageView(context);
            iconView.setLayoutParams(params);
            iconView.setBackgroundResource(getIconResId(condition.getProductType()));
            ll.addView(iconView);
            count += 1;
        }
        // Every condition icon is added before this check. With five or more conditions, a "..."
        // text ends the strip, and neither the arrow nor any execute icon is shown.
        if (count >= 5) {
            TextView moreTv = new TextView(context);
            moreTv.setLayoutParams(params);
            moreTv.setText("...");
            ll.addView(moreTv);
            return;
        }
        //条件和执行之间加箭头
        ImageView arrowImg = new ImageView(context);
        arrowImg.setLayoutParams(params);
        arrowImg.setBackgroundResource(R.drawable.smart_list_arrow);
        ll.addView(arrowImg);
        // The arrow takes a slot, so count equals the number of conditions plus one before any
        // execute icon is added.
        count += 1;
        //执行图标
        for (IOTRuleExecute execute : executes) {
            ImageView iconView = new ImageView(context);
            iconView.setLayoutParams(params);
            iconView.setBackgroundResource(getIconResId(execute.getProductType()));
            ll.addView(iconView);
            count += 1;
            // Stops once six slots are filled and the rule has more than five devices in total.
            // Example: 3 conditions and 4 executes give count 3, then 4 after the arrow, then 5
            // and 6 after two executes. Since 7 > 5, the more image is added and the last two
            // executes are not drawn. With 2 and 2, count only reaches 5 and everything is shown.
            if (count >= 6 && (conditions.size() + executes.size()) > 5) {
                ImageView moreImg = new ImageView(context);
                moreImg.setLayoutParams(params);
                moreImg.setBackgroundResource(R.drawable.smart_list_more);
                ll.addView(moreImg);
                return;
            }
        }
    }

    /**
     * Callbacks for the two actions on a rule card. Both receive the IOTRule at the row's current
     * position.
     */
    public interface RuleActionListener {
        //联动开关切换
        void onRuleToggled(IOTRule rule, boolean toggle);

        //联动点击更多
        void onRuleMoreClicked(IOTRule rule);
    }

    /**
     * Replaces the rules with the elements of newList and redraws. Colours and icon strips are
     * recomputed from the new positions during rebinding.
     */
    public void updateRules(List<IOTRule> newList) {
        this.rules.clear();
        this.rules.addAll(newList);
        this.notifyDataSetChanged();
    }
}
