/*
 * Shows tap-to-run rules in a grid, where each rule can be run at once or opened for editing. The
 * host activity's refreshRules switches between the grid and the empty-state image and text, then
 * passes the list to the adapter, which exists only after onActivityCreated. Running a rule with
 * no actions shows a prompt. Otherwise an execute request goes out behind a progress indicator,
 * and success opens a dialog naming the rule.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;
import com.zendevo.zendevo.module.iot.adapter.RuleTapToRunAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.TapToRunExecute;
import com.zendevo.zendevo.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TapToRunRuleFragment extends MainBaseFragment {

    @BindView(R.id.gv_tap_to_run_rule)
    GridView gv_tap_to_run_rule;

    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;

    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;

    private Unbinder unbinder;

    /**
     * The empty list the adapter starts with. New data reaches the adapter through setRules.
     */
    private List<IOTRule> rules = new ArrayList<>();

    private RuleTapToRunAdapter adapter;

    /**
     * Failure only hides the progress indicator, so the user gets neither a message nor a dialog.
     */
    private void executeRule(final IOTRule rule) {
        if (rule == null) {
            return;
        }
        showProgress();
        TapToRunExecute request = new TapToRunExecute(rule.getRuleId());
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress();
                // Uses the captured argument, so the dialog names the rule that was sent even if
                // the grid has been refreshed since.
                showExecuteSuccessDialog(rule);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress();
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.create(listener, request).build());
    }

    /**
     * The same prompt as the automation fragment's: 320 dp wide, height wrapped, and closed by its
     * confirm control.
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

    private void showExecuteSuccessDialog(IOTRule rule) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getContext());
        builder.setLayout(R.layout.dialog_iot_rule_exe_succ_tip);
        builder.setText(R.id.tv_iot_rule_name, rule.getRuleName());
        // Example: at a density of 3.0 the dialog is 960 pixels wide.
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), -2);
        final CustomDialog adjustCruiseDialog = builder.build();
        adjustCruiseDialog.setViewClickListener(R.id.tv_iot_rule_exe_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustCruiseDialog.cancel();
            }
        });
        adjustCruiseDialog.show();
    }

    public void initAdapter() {
        adapter = new RuleTapToRunAdapter(getActivity(), rules);
        adapter.setListener(new RuleTapToRunAdapter.RuleActionListener() {
            @Override
            public void onMoreClick(IOTRule rule) {
                // The whole rule is passed as a Serializable extra under iot_rule_info, the same
                // key the automation fragment uses.
                Map<String, Serializable> map = new HashMap<>();
                map.put("iot_rule_info", rule);
                UiUtils.startActivityWithExtras(getActivity(), IOTRuleManageActivity.class, false, map);
            }

            @Override
            public void onRunClick(IOTRule rule) {
                // Only actions are checked here. A null or empty action list shows the prompt and
                // sends no request, and conditions are not examined.
                if (rule.getIotRuleExecutes() == null || rule.getIotRuleExecutes().size() <= 0) {
                    showInstallDialog();
                    return;
                }
                executeRule(rule);
            }
        });
        gv_tap_to_run_rule.setAdapter(adapter);
    }

    /**
     * Before initAdapter has run, this call does nothing and the list is not kept. After that, the
     * grid and the empty-state pair are always set to opposite visibility.
     */
    public void refreshRules(List<IOTRule> rules) {
        if (adapter != null) {
            if (rules.size() == 0) {
                iv_no_rule.setVisibility(View.VISIBLE);
                tv_no_rule.setVisibility(View.VISIBLE);
                gv_tap_to_run_rule.setVisibility(View.GONE);
            } else {
                iv_no_rule.setVisibility(View.GONE);
                tv_no_rule.setVisibility(View.GONE);
                gv_tap_to_run_rule.setVisibility(View.VISIBLE);
            }
            adapter.setRules(rules);
        }
    }

    /**
     * Binding happens here, so the view fields stay null until the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.iot_rule_tap_to_run_view, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the grid field is already bound when the adapter is set on
        // it.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
