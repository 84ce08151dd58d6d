/*
 * Lists rules as tap-to-run rows, each with the rule name, a background colour that cycles by
 * position, and two buttons that report back through a RuleActionListener. setRules replaces the
 * copied rule list and refreshes the view. Each row's holder also serves as the click listener for
 * both buttons: it is attached once at inflation and given its current position on every bind, so
 * a click finds its rule in the current list at click time.
 */
package com.zendevo.zendevo.module.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.IOTRule;

import java.util.ArrayList;
import java.util.List;

public class RuleTapToRunAdapter extends BaseAdapter {
    /**
     * Callbacks for the row buttons: onMoreClick for the more icon and onRunClick for the run
     * icon, each receiving the clicked row's rule.
     */
    public interface RuleActionListener {
        void onMoreClick(IOTRule rule);

        void onRunClick(IOTRule rule);
    }

    private List<IOTRule>     rules = new ArrayList<>();
    private RuleActionListener listener;
    private LayoutInflater    inflater;


    public RuleTapToRunAdapter(Context context, List<IOTRule> rules) {
        this.inflater = LayoutInflater.from(context);
        this.rules.addAll(rules);
    }

    private void applyBackground(int position, View view) {
        view.setAlpha(0.8f);
        // Backgrounds repeat every four rows in the order blue, green, red, orange; for example,
        // position 6 gives 6 % 4 = 2, the red shape. Alpha is set to 0.8 on every call.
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

    @Override
    public int getCount() {
        return this.rules != null ? this.rules.size() : 0;
    }

    @Override
    public IOTRule getItem(int i) {
        return rules != null ? rules.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's, then calls
     * notifyDataSetChanged so the view rebinds.
     */
    public void setRules(List<IOTRule> rules) {
        this.rules.clear();
        this.rules.addAll(rules);
        notifyDataSetChanged();
    }


    public void setListener(RuleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        RuleViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.iot_rule_tap_to_run_item, null);
            holder = new RuleViewHolder();
            holder.background = view.findViewById(R.id.fl_tap_to_run_bg);
            holder.moreButton = view.findViewById(R.id.iv_rule_more);
            holder.nameView = view.findViewById(R.id.tv_tap_to_run_name);
            holder.runButton = view.findViewById(R.id.iv_tap_to_run);

            // Because the holder is the click listener, these are attached only when the row is
            // first inflated.
            holder.runButton.setOnClickListener(holder);
            holder.moreButton.setOnClickListener(holder);
            view.setTag(holder);
        } else {
            holder = (RuleViewHolder) view.getTag();
        }

        // This must run on every bind, recycled rows included, so clicks refer to the row's
        // current position rather than the one it was inflated for.
        holder.setPosition(position);

        final IOTRule rule = rules.get(position);
        if (rule != null) {
            holder.nameView.setText(rule.getRuleName());
            applyBackground(position, holder.background);
        }

        return view;
    }


    private class RuleViewHolder implements View.OnClickListener {
        FrameLayout background;
        TextView    nameView;
        ImageView   runButton;
        ImageView   moreButton;

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive while no listener is set are dropped, and the rule is looked up
            // by position only when a click happens.
            switch (view.getId()) {
                case R.id.iv_rule_more:
                    IOTRule rule = rules.get(position);
                    if (listener != null) {
                        listener.onMoreClick(rule);
                    }
                    break;
                case R.id.iv_tap_to_run:
                    IOTRule rule2 = rules.get(position);
                    if (listener != null) {
                        listener.onRunClick(rule2);
                    }
                    break;
            }
        }
    }

}
