/*
 * Shows the user's cloud service orders in four tabs: unpaid, paid, closed and all. Each onResume
 * empties the order list and fetches orders with a QueryOrderListRequest. The response rebuilds
 * four MyPlanFragments in the shared fragments list, each given the full list and its tab's subset
 * from filterOrders, and then the pager is refreshed and moved to savedTabPosition. Tab selection
 * and pager fragment selection both push a freshly filtered list to the current fragment. The
 * static savedTabPosition is reset in initData and saved in onStop and before a retry.
 */
package com.zendevo.zendevo.module.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ConfigProgressDialog;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EOrderStatus;
import com.zendevo.zendevo.entity.OrderInfo;
import com.zendevo.zendevo.module.pay.CloudServiceDetailActivity;
import com.zendevo.zendevo.module.setting.adapter.MyPlanPagerFragmentAdapter;
import com.zendevo.zendevo.request.QueryOrderListRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.util.UiUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPlanActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.viewpager_my_plan)
    ViewPager viewpager_my_plan;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * tab title
     */
    @BindView(R.id.tl_order_status_option)
    TabLayout tl_order_status_option;
    /**
     * Set from the intent extras in loadOrders; 2 with a camera present requests only that
     * camera's orders. The value is forwarded when opening the product page.
     */
    int requestType;
    private FirebaseAnalytics analytics;
    /**
     * the camera
     */
    private Camera camera;
    /**
     * Order list page adapter
     */
    private MyPlanPagerFragmentAdapter pagerAdapter;
    /**
     * Order list fragments, one per tab
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * order listing
     */
    private List<OrderInfo> orders;
    /**
     * loading dialog
     */
    private ConfigProgressDialog loadingDialog = null;
    /**
     * The order must match the tab indices used by filterOrders: 0 unpaid, 1 paid, 2 closed, 3
     * all.
     */
    ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * View-state codes handed to each fragment: list, empty page, or load-failed page.
     */
    private int modeList = 1; //List
    private int modeEmpty = 2; //Blank page
    private int modeAll = 3; //Load failed page
    /**
     * Save the tab selection status
     */
    private static int savedTabPosition = 0;

    @Override
    public void create() {
        UiUtils.applyTheme(this, true, false);
        this.setContentView(R.layout.my_plan_order_list);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void destroy() {
    }

    private void initData() {
        analytics = FirebaseAnalytics.getInstance(this);
        // A new screen always starts on the unpaid tab. Later reloads in the same activity restore
        // whatever tab onStop saved.
        savedTabPosition = 0;
        navigate_title.setText(R.string.my_plan_camera_order_list);
        btn_navigate_right.setVisibility(View.GONE);
        tl_order_status_option.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != pagerAdapter) {
                    // Filters by the adapter's current position, which is read before
                    // selectFragment moves to the newly selected tab.
                    List<OrderInfo> filterOrders = filterOrders(pagerAdapter.getCurrentPosition());
                    MyPlanFragment myPlanFragment = (MyPlanFragment) pagerAdapter.getCurrentFragment();
                    if (myPlanFragment != null) {
                        myPlanFragment.setOrders(orders, filterOrders);
                    }
                    try {
                        pagerAdapter.selectFragment((tab.getPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // If no camera is stored, loadOrders requests orders without a MAC address.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        tabTitles.add(getResources().getString(R.string.my_plan_order_status_unpaid));
        tabTitles.add(getResources().getString(R.string.my_plan_order_status_paid));
        tabTitles.add(getResources().getString(R.string.my_plan_order_status_closed));
        tabTitles.add(getResources().getString(R.string.my_plan_order_status_all));
        setupViewPager();
    }

    private void setupViewPager() {
        if (null != viewpager_my_plan) {
            tl_order_status_option.setupWithViewPager(viewpager_my_plan);
            tl_order_status_option.setTabMode(TabLayout.MODE_FIXED);
            // The adapter holds the same fragments list, so clearing and refilling it and then
            // calling notifyDataSetChanged swaps the pages.
            pagerAdapter = new MyPlanPagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_my_plan, tabTitles);
            viewpager_my_plan.setAdapter(pagerAdapter);
            // Each time the adapter reports a fragment as selected, that fragment gets the full
            // list and the subset for the current position.
            pagerAdapter.setSelectListener(new MyPlanPagerFragmentAdapter.FragmentSelectListener() {
                @Override
                public void onFragmentSelected(Fragment fragment) {
                    if (null != fragment) {
                        List<OrderInfo> filterOrders = filterOrders(pagerAdapter.getCurrentPosition());
                        ((MyPlanFragment) fragment).setOrders(orders, filterOrders);
                    }
                }
            });
        }
    }

    /**
     * Builds the request from the intent's request type and the camera. It then replaces all four
     * fragments with pages for failure, empty, or list mode, depending on the response.
     */
    private void loadOrders() {
        showProgress();
        QueryOrderListRequest reqeust = null;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            requestType = extras.getInt(IntentKeys.KEY_REQUEST_TYPE, 0); // Request type passed in by the calling page
            // Only request type 2 with a camera sends the camera's MAC address; every other case
            // sends an empty string.
            if (null != camera && 2 == requestType) {
                reqeust = new QueryOrderListRequest(camera.getMacAddr());
            } else {
                reqeust = new QueryOrderListRequest("");
            }

        } else {
            reqeust = new QueryOrderListRequest("");
        }

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int httpErrorNo, String desc) {
                hideProgress("");
                // On failure, four load-failed pages are built. Each gets this activity as click
                // listener, so the retry view reaches onClick. orders here is the empty list set
                // before the request.
                fragments.clear();
                for (int i = 0; i < 4; i++) {
                    MyPlanFragment fragment = new MyPlanFragment();
                    fragment.setOrders(orders, orders);
                    fragment.setViewState(modeAll);
                    fragment.setOrderType(i);
                    fragment.setClickListener(MyPlanActivity.this);
                    fragments.add(fragment);
                }
                if (null != pagerAdapter) {
                    pagerAdapter.notifyDataSetChanged();
                }
                if (null != viewpager_my_plan) {
                    viewpager_my_plan.setCurrentItem(savedTabPosition);
                }

            }

            @Override
            public void onResponseSucceed(Response2 response, Object orders) {
                hideProgress("");
                fragments.clear();
                MyPlanActivity.this.orders = (List<OrderInfo>) orders;
                if (null != MyPlanActivity.this.orders) {
                    // An empty result gives four empty-state pages with this activity as click
                    // listener, so their service links open the product page.
                    if (MyPlanActivity.this.orders.size() == 0) {
                        for (int i = 0; i < 4; i++) {
                            MyPlanFragment fragment = new MyPlanFragment();
                            fragment.setOrders(MyPlanActivity.this.orders, MyPlanActivity.this.orders);
                            fragment.setViewState(modeEmpty);
                            fragment.setClickListener(MyPlanActivity.this);
                            fragment.setOrderType(i);
                            fragments.add(fragment);
                        }
                    } else {
                        // A non-empty result gives each tab index its own filtered subset.
                        // List-mode fragments are given no click listener here.
                        for (int i = 0; i < 4; i++) {
                            List<OrderInfo> filterOrders = filterOrders(i);
                            MyPlanFragment fragment = new MyPlanFragment();
                            fragment.setOrders(MyPlanActivity.this.orders, filterOrders);
                            fragment.setViewState(modeList);
                            fragment.setOrderType(i);
                            fragments.add(fragment);
                        }
                    }

                    if (null != pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (null != viewpager_my_plan) {
                        viewpager_my_plan.setCurrentItem(savedTabPosition);
                    }
                }

            }
        }, reqeust).build());
    }

    /**
     * Filter list
     *
     * @param type tab index
     */
    private List<OrderInfo> filterOrders(int type) {
        // Always returns a new list; a null orders field gives an empty one.
        List<OrderInfo> showOrders = new ArrayList<OrderInfo>();
        if (null != orders) {
            showOrders.clear();
            // Each order is tested against every tab branch, but only the one matching type adds
            // it. A PAY_SUCCESS order appears for type 1 and type 3. A status not named in any
            // branch appears only for type 3.
            for (OrderInfo orderInfo : orders) {
                // Unpaid
                if (0 == type) {
                    if (orderInfo.get_orderStatus() == EOrderStatus.NO_PAY.getStatus()) {
                        showOrders.add(orderInfo);
                    }
                }
                // Paid
                if (1 == type) {
                    if (orderInfo.get_orderStatus() == EOrderStatus.PAY_DONE.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.PAY_SUCCESS.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.GRANTED.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.REFUND_SUCCESS.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.REFUNDING.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.GRANT_FAIL.getStatus()) {
                        showOrders.add(orderInfo);
                    }
                }
                // Closed
                if (2 == type) {
                    if (orderInfo.get_orderStatus() == EOrderStatus.PAY_FAIL.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.CANCELED.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.CLOSED.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.REFUND_FAIL.getStatus()
                            || orderInfo.get_orderStatus() == EOrderStatus.EXCEPTION.getStatus()) {
                        showOrders.add(orderInfo);
                    }
                }
                // All
                if (3 == type) {
                    showOrders.add(orderInfo);
                }

            }
        }
        return showOrders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before each fetch, so a failed request shows the failure pages with an empty list
        // instead of stale orders.
        orders = new ArrayList<OrderInfo>();
        loadOrders();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != viewpager_my_plan) {
            // Saved here so the reload in the next onResume returns to the same tab.
            savedTabPosition = viewpager_my_plan.getCurrentItem();
        }
    }

    /**
     * Close the loading dialog, or show the given result text in it.
     */
    @Override
    protected void hideProgress(final String message) {
        try {

            // runOnUiThread only calls run() on the UI thread; the Thread object is used just as a
            // Runnable and is not started.
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != loadingDialog) {
                        loadingDialog.setOnKeyListener(null);
                        // Replaces the listener from showProgress, which blocked Back, with one
                        // that consumes no key.
                        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        // A non-empty message turns the dialog into a result text instead of
                        // closing it; every call in this class passes "".
                        if (!TextUtils.isEmpty(message)) {
                            loadingDialog.showResultText(false, message);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void showProgress() {
        try {
            // Created once and reused by every later call, including the double call when a retry
            // runs.
            if (null == loadingDialog) {
                loadingDialog = new ConfigProgressDialog(this, false);
            }

            // Consumes Back while loading, so the dialog cannot be cancelled until hideProgress
            // swaps the listener.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.showConnectingNoTip();
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_navigate_left})
    @Override
    public void onClick(View view) {
        // Handles the back button bound by the view binder and the views in fragments that were
        // given this activity as click listener.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "云订单页面");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onBackPress");
                // The analytics event is logged before finish is called.
                analytics.logEvent("MyPlan_Back", bundle);
                finish();
                break;


            case R.id.rl_requst_faild:
                // The retry path saves the current tab, empties orders and reloads. loadOrders
                // calls showProgress again on the same dialog.
                showProgress();
                if (null != viewpager_my_plan) {
                    savedTabPosition = viewpager_my_plan.getCurrentItem();
                }
                orders = new ArrayList<OrderInfo>();
                loadOrders();
                break;
            case R.id.tv_my_plan_click_here:
            case R.id.tv_my_plan_learn_service:
                // Reads the current camera and stores it again under the same key, only when it is
                // non-null.
                Camera camera1 = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
                if (null != camera1) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera1);
                }
                // Jump to the products interface and pass the request type code
                Map<String, Serializable> extras = new HashMap<String, Serializable>();
                // Passes the request type set by the last loadOrders call; it stays 0 when the
                // intent had no extras.
                extras.put(IntentKeys.KEY_REQUEST_TYPE, requestType);
                UiUtils.startActivityWithExtras(MyPlanActivity.this, CloudServiceDetailActivity.class, false, extras);
                break;
        }
    }

}
