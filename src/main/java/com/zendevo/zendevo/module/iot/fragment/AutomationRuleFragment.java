package com.zendevo.zendevo.module.iot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;
import com.zendevo.zendevo.module.iot.adapter.RuleListAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.UpdateIotRuleStatusRequest;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists automation rules and lets the user switch each one on or off, or open it for editing. The
 * host activity supplies rules through refreshRules, which swaps between the list and an
 * empty-state panel. The adapter is created in onActivityCreated, after onCreateView has bound the
 * views. Toggling a rule with no actions or no conditions shows a prompt instead. Otherwise a
 * status request is sent, and only a failed request changes the rule back and redraws the list.
 */
public class AutomationRuleFragment extends MainBaseFragment {

    @BindView(R.id.lv_automation_rule)
    ListView lv_automation_rule;

    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;

    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;

    @BindView(R.id.rl_no_rule)
    View rl_no_rule;

    @BindView(R.id.smart_guide_tip)
    View smart_guide_tip;

    private Unbinder unbinder;

    /**
     * The empty list the adapter starts with. Later data reaches the adapter through updateRules,
     * not through this field.
     */
    private List<IOTRule> rules = new ArrayList<>();

    private RuleListAdapter adapter;

    /**
     * The width is 320 density-independent pixels turned into pixels, for example 640 at a density
     * of 2.0. The -2 height is the platform's WRAP_CONTENT value.
     */
    private void showInstallDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getContext());
        builder.setLayout(R.layout.dialog_prompt_installation);
        builder.setText(R.id.tv_cruise_update_tip, getString(R.string.completion_smart_rules_tip));
        builder.setText(R.id.tv_cruise_update_confirm, getString(R.string.s_ok));
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), -2);
        final CustomDialog adjustCruiseDialog = builder.build();
        adjustCruiseDialog.setViewClickListener(R.id.tv_cruise_update_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustCruiseDialog.cancel();
            }
        });
        adjustCruiseDialog.show();
    }

    /**
     * The success branch leaves the rule as it is. The failure branch writes back the opposite of
     * the requested status.
     */
    private void toggleRuleStatus(final IOTRule rule, final boolean isActive) {
        if (rule == null) {
            return;
        }
        showProgress();
        // The status is sent as 1 for active and 0 for inactive.
        UpdateIotRuleStatusRequest request = new UpdateIotRuleStatusRequest(rule.getRuleId(), isActive ? 1 : 0);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress();
                // Example: a failed request to activate (isActive true) sets status 0 and redraws,
                // so the row shows the rule as off again.
                rule.setStatus(!isActive ? 1 : 0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(listener, request).build());
    }

    /**
     * Must run after the views are bound, since it sets the adapter on the bound list. Until it
     * runs, refreshRules does nothing.
     */
    public void initAdapter() {
        adapter = new RuleListAdapter(getActivity(), rules);
        lv_automation_rule.setAdapter(adapter);
        adapter.setOnRuleActionListener(new RuleListAdapter.RuleActionListener() {
            @Override
            public void onRuleToggled(IOTRule rule, boolean status) {
                if (rule != null) {
                    // A rule with an empty action list or an empty condition list is never sent;
                    // the prompt is shown instead.
                    if (rule.getIotRuleExecutes().size() == 0 || rule.getIotRuleConditions().size() == 0) {
                        showInstallDialog();
                        return;
                    }
                    toggleRuleStatus(rule, status);
                }
            }

            @Override
            public void onRuleMoreClicked(IOTRule rule) {
                if (rule != null) {
                    Map<String, Serializable> map = new HashMap<>();
                    // The whole rule goes to the management screen as a Serializable extra under
                    // this key.
                    map.put("iot_rule_info", rule);
                    UiUtils.startActivityWithExtras(getActivity(), IOTRuleManageActivity.class, false, map);
                }
            }
        });
    }

    /**
     * An empty list shows the empty-state panel and hides both the list and the guide tip. A
     * non-empty list shows the list but leaves the guide tip as it was.
     */
    public void refreshRules(List<IOTRule> rules) {
        if (adapter != null) {
            if (rules.size() == 0) {
                rl_no_rule.setVisibility(View.VISIBLE);
                lv_automation_rule.setVisibility(View.GONE);
                smart_guide_tip.setVisibility(View.GONE);
            } else {
                rl_no_rule.setVisibility(View.GONE);
                lv_automation_rule.setVisibility(View.VISIBLE);
            }
            adapter.updateRules(rules);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment system adds the returned view to the container.
        View v = inflater.inflate(R.layout.iot_rule_automation_view, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
    }

    @OnClick(R.id.watch_video_guide)
    public void onClick(View v) {
        if (v.getId() == R.id.watch_video_guide) {
            Map<String, Serializable> params = new HashMap<>();
            // Opens the in-app web screen, passing the guide page as its redirectUrl extra.
            params.put("redirectUrl", "https://www.vendor.example/mobile/app_intro/iot");
            UiUtils.startActivityWithExtras(getActivity(), ThirdWebActivity.class, false, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran, and then there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
