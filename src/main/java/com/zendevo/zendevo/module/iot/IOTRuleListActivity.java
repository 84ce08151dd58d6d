/*
 * Shows the user's rules in a two-tab pager, one tab for each rule type. On create, the theme and
 * layout are applied, the views are bound, and the two fragments and their titles are placed in
 * the pager. Then one request fetches every rule. Its result is split by rule type and handed to
 * each fragment's refreshRules. Tapping the add icon opens the rule management screen with no rule
 * passed.
 */
package com.zendevo.zendevo.module.iot;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.fragment.AutomationRuleFragment;
import com.zendevo.zendevo.module.iot.fragment.TapToRunRuleFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryUserIotRuleRequest;
import com.zendevo.zendevo.util.UiUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IOTRuleListActivity extends BaseFragmentActivity {

    @BindView(R.id.tl_iot_rule)
    TabLayout tl_iot_rule;

    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;

    /**
     * Shared with the pager adapter. Index 0 holds the type 1 fragment and index 1 the type 2
     * fragment, in the same order as tabTitles.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    private PagerFragmentAdapter pagerAdapter;

    private TapToRunRuleFragment tapToRunFragment;

    private AutomationRuleFragment automationFragment;

    ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * setContentView must come before loadRules, because loadRules binds views from the inflated
     * layout and setupTabs uses them straight away.
     */
    @Override
    public void create() {
        UiUtils.applyTheme(this, true, false);
        setContentView(R.layout.iot_rule_list_view);
        loadRules();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.iv_navigate_rule_add)
    public void onClick(View v) {
        // The id check makes this a no-op for any other view passed in.
        if (v.getId() == R.id.iv_navigate_rule_add) {
            UiUtils.startActivity(this, IOTRuleManageActivity.class,false);
        }
    }

    /**
     * Builds the tabs first so that both fragment fields are set before the queued query can
     * answer.
     */
    private void loadRules() {
        ButterKnife.bind(this);
        setupTabs();
        final QueryUserIotRuleRequest request = new QueryUserIotRuleRequest();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // A null result gives two empty lists, so both fragments still receive a refresh.
                // Rules of any type other than 1 or 2 go into neither list.
                List<IOTRule> rules = (List<IOTRule>) result;
                List<IOTRule> tapToRunRules = new ArrayList<>();
                List<IOTRule> automation = new ArrayList<>();
                if (rules != null) {
                    for (IOTRule rule:rules) {
                        // Example: types [1, 2, 1, 3] give two rules to the first fragment and one
                        // to the second, and the 3 is dropped.
                        if (1 == rule.getRuleType()) {
                            tapToRunRules.add(rule);
                        }
                        if (2 == rule.getRuleType()) {
                            automation.add(rule);
                        }
                    }
                }
                if (tapToRunFragment != null) {
                    tapToRunFragment.refreshRules(tapToRunRules);
                }
                if (automationFragment != null) {
                    automationFragment.refreshRules(automation);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                // On failure only the server's message is shown; both tabs keep whatever they held
                // before.
                Toast.makeText(IOTRuleListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        };
        // Enqueue task
        RequestManager.getInstance().addRequest(RequestManager.create(listener, request).build());
    }

    private void setupTabs() {
        tapToRunFragment = new TapToRunRuleFragment();
        automationFragment = new AutomationRuleFragment();
        fragments.add(tapToRunFragment);
        fragments.add(automationFragment);
        tabTitles.add(getString(R.string.iot_rule_tap_to_run));
        tabTitles.add(getString(R.string.iot_rule_automation));
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_iot_rule, tabTitles);
        viewpager_iot_rule.setAdapter(pagerAdapter);
        tl_iot_rule.setupWithViewPager(viewpager_iot_rule);
        tl_iot_rule.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_iot_rule.setSelectedTabIndicatorColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
        // Unselected tab text takes the light or dark style colour, depending on whether
        // themeStyle is 0. Selected text and the indicator share the configured colour string,
        // which parseColor must be able to read.
        tl_iot_rule.setTabTextColors(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_3 : R.color.dark_text_style_3), Color.parseColor(AppGlobals.appSetting.variableColorNor));
        pagerAdapter.setOnPageSelectedListener(new PagerFragmentAdapter.OnFragmentSelectedListener() {
            @Override
            public void onFragmentSelected(Fragment fragment, int currentIndex) {

            }
        });
        // Opens on the first tab, the type 1 rules.
        viewpager_iot_rule.setCurrentItem(0);
    }
}
