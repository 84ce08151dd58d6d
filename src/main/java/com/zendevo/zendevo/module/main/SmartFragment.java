/*
 * Shows the user's IoT rules in a tabbed pager with a status-bar spacer above it. onCreateView
 * inflates and binds the views, and onActivityCreated builds the tabs and sizes the spacer. Every
 * onResume queries the rules again and hands each rule type to its fragment. Only the automation
 * fragment is placed in a tab; the tap-to-run fragment is created and still fed rules but is not
 * shown here.
 */
package com.zendevo.zendevo.module.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;
import com.zendevo.zendevo.module.iot.fragment.AutomationRuleFragment;
import com.zendevo.zendevo.module.iot.fragment.TapToRunRuleFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.request.QueryUserIotRuleRequest;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartFragment extends MainBaseFragment {

    @BindView(R.id.tl_iot_rule)
    TabLayout tl_iot_rule;

    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;

    @BindView(R.id.status_bar_view)
    View status_bar_view;

    /**
     * Both fragments are created in setupTabs and receive refreshed rule lists from onResume;
     * until then they are null.
     */
    private TapToRunRuleFragment tapToRunFragment;
    private AutomationRuleFragment automationFragment;
    /**
     * fragments and tabTitles are parallel lists handed to the pager adapter: the page at index i
     * takes the title at the same index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    ArrayList<String> tabTitles = new ArrayList<>();
    private PagerFragmentAdapter pagerAdapter;

    private void initViews() {
        setupTabs();
    }

    private void setupTabs() {
        // tap to run 只创建，不加入标签页
        tapToRunFragment = new TapToRunRuleFragment();

        // 添加automation
        automationFragment = new AutomationRuleFragment();
        fragments.add(automationFragment);
        tabTitles.add(getString(R.string.iot_rule_automation));

        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        pagerAdapter = new PagerFragmentAdapter(getActivity().getSupportFragmentManager(), fragments, viewpager_iot_rule, tabTitles);
        viewpager_iot_rule.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's titles, so the adapter has to be
        // set first.
        tl_iot_rule.setupWithViewPager(viewpager_iot_rule);
        tl_iot_rule.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_iot_rule.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // Unselected and selected text colours follow the theme: themeStyle 0 picks the light
        // palette, any other value picks the dark one.
        tl_iot_rule.setTabTextColors(
                getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_60 : R.color.dark_reverse_60),
                getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_10 : R.color.dark_reverse_10));
        pagerAdapter.setOnPageSelectedListener((fragment, position) -> {});
        viewpager_iot_rule.setCurrentItem(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, which both initViews and the spacer sizing
        // depend on.
        initViews();

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) status_bar_view.getLayoutParams();
        // From API 23 the spacer takes the status bar's height so content starts below it; on
        // older versions it collapses to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            param.height = WindowUtils.getStatusBarHeight(getContext());
        } else {
            param.height = 0;
        }
        status_bar_view.setLayoutParams(param);
    }

    @OnClick
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_navigate_rule_add:
                UiUtils.startActivity(getActivity(), IOTRuleManageActivity.class, false);
                break;
        }
    }

    private Unbinder unbinder;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the bound views and the add-button listener before the fragment is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rules are requested again on every resume, so the lists reflect changes made while
        // the fragment was paused.
        QueryUserIotRuleRequest request = new QueryUserIotRuleRequest();
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 r, Object userdata) {
                // A null rule list yields two empty lists, so both fragments are cleared rather
                // than left stale.
                List<IOTRule> rules = (List<IOTRule>) userdata;
                List<IOTRule> tapToRunRules = new ArrayList<>();
                List<IOTRule> automationRules = new ArrayList<>();
                if (rules != null) {
                    // For rules of types 1, 2, 2 and 3, the tap-to-run list gets one rule and the
                    // automation list two; the type-3 rule goes to neither.
                    for (IOTRule rule : rules) {
                        // 1: tap to run, 2: automation
                        if (1 == rule.getRuleType()) {
                            tapToRunRules.add(rule);
                        }

                        if (2 == rule.getRuleType()) {
                            automationRules.add(rule);
                        }
                    }
                }

                // The null checks cover a response that arrives before setupTabs has created the
                // fragments.
                if (tapToRunFragment != null) {
                    tapToRunFragment.refreshRules(tapToRunRules);
                }
                if (automationFragment != null) {
                    automationFragment.refreshRules(automationRules);
                }
            }

            // A failed query changes nothing, so both fragments keep their previous rules.
            @Override
            public void onResponseFailed(Response2 r, int errCode, String errMsg) {
            }
        }, request).build());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
