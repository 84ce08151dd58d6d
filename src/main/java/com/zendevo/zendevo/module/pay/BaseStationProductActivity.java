/*
 * Lists cloud-service products for a base station in an expandable list and passes the chosen
 * product on to ConfirmOrderActivity. create binds the views in initControl. initData then reads
 * the station from the application's attribute store and asks CloudProductPresenter to load either
 * plain or upgrade products. The presenter reports back through showLoading, showProductGroups,
 * onLoadFailed and onReload. The presenter holds the selected product and the adapter holds the
 * display currency, and the purchase click reads both to build the order intent.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.pay.adapter.ExpandableProductAdapter;
import com.zendevo.zendevo.module.pay.callback.CloudProductGroupCallback;
import com.zendevo.zendevo.module.pay.cloud.CloudProductPresenter;

import java.util.ArrayList;

public class BaseStationProductActivity extends BaseActivity implements View.OnClickListener, CloudProductGroupCallback {
    /**
     * Upgrade order number from the launching intent; when set, products load as upgrades and the
     * number is passed on to the order screen.
     */
    private String tradeOrderNo;
    private ExpandableListView groupList;
    private RelativeLayout failView;
    private View headerView;
    private View footerView;
    private ExpandableProductAdapter productAdapter;
    private RadioGroup currencyGroup;
    private Button purchaseButton;
    private TextView moreView;
    private View couponView;
    private CloudProductPresenter presenter;
    /**
     * Read in initData; while it is null, loadOrder requests nothing.
     */
    private BaseStation station;

    /**
     * Picks the presenter call: a null or empty order number gives the normal product list, and
     * any other value gives the upgrade list for that order. The retry tap on the failure view
     * also calls this.
     */
    private void loadOrder(String tradeOrderNo) {
        if (station != null) {
            if (tradeOrderNo == null || TextUtils.isEmpty(tradeOrderNo)) {
                presenter.loadProducts();
            } else {
                presenter.loadUpgradeProducts(tradeOrderNo);
            }
        }
    }

    private void initData() {
        // The station arrives through the application attribute store under "payment_station", the
        // same key the purchase click writes it back to.
        station = (BaseStation) ZendevoApplication.getInstance().takeAttribute("payment_station");
        tradeOrderNo = (String) getIntent().getSerializableExtra("upgrade_traorder_no");
        presenter = new CloudProductPresenter(this);
        // Loading starts here, so the views the presenter callbacks write into must already be
        // bound, which is why create runs initControl first.
        loadOrder(tradeOrderNo);
    }

    private void initControl() {
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(R.string.cloud_product_group_list);
        View btnNavigateRight = findViewById(R.id.btn_navigate_right);
        btnNavigateRight.setVisibility(View.GONE);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        groupList = (ExpandableListView) findViewById(R.id.product_group_list_bpi);
        failView = (RelativeLayout) findViewById(R.id.rl_requst_faild_bpi);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Header and footer are added here, before showProductGroups sets any adapter on the list.
        headerView = layoutInflater.inflate(R.layout.cloud_service_product_header_bpi, null);
        footerView = layoutInflater.inflate(R.layout.cloud_service_product_footer_bpi, null);
        groupList.addHeaderView(headerView);
        groupList.addFooterView(footerView);
        currencyGroup = (RadioGroup) findViewById(R.id.rg_product_currency_bpi);
        purchaseButton = (Button) findViewById(R.id.btn_confirm_purchase_bpi);
        moreView = (TextView) findViewById(R.id.cloud_product_more_bpi);
        couponView = findViewById(R.id.rl_coupon_codes_bpi);
        purchaseButton.setOnClickListener(this);
        moreView.setOnClickListener(this);
        failView.setOnClickListener(this);
        couponView.setOnClickListener(this);

        // Returning true consumes the group tap, so a group is never collapsed by tapping and
        // stays as expandAllGroups left it.
        groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        groupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The selection lives in the presenter; the purchase click reads it back with
                // getSelectedProduct.
                presenter.selectProduct(groupPosition, childPosition);
                return true;
            }
        });
        currencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A currency change before the first product load is ignored, and
                // showProductGroups does not read the radio group, so the new adapter does not get
                // that choice.
                if (productAdapter == null) {
                    return;
                }
                // The purchase click matches this currency string against each product's
                // CurrencyInfo, so switching here also changes the price sent to the order screen.
                switch (checkedId) {
                    case R.id.rb_currency_gbp_bpi:
                        productAdapter.setCurrency(ECurrencyType.GBP.toString());
                        productAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_currency_usd_bpi:
                        productAdapter.setCurrency(ECurrencyType.USD.toString());
                        productAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_currency_eur_bpi:
                        productAdapter.setCurrency(ECurrencyType.EUR.toString());
                        productAdapter.notifyDataSetChanged();
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showProductGroups(ArrayList<CloudProductGroup> data) {
        // Dismisses the progress started by showLoading before the list is rebuilt.
        hideProgress("");
        // With more than one group, the last group's description becomes the text of the more
        // view; for 3 groups, size is 2 and data.get(2) supplies it. With one group or null data
        // the more view is left as it was.
        if (data != null && data.size() > 1) {
            if (moreView != null) {
                int size = data.size() - 1;
                moreView.setVisibility(View.VISIBLE);
                moreView.setText(data.get(size).getDesc());
            }
        }
        // Each load builds a new adapter, so a currency or group count set on the old adapter is
        // not carried over.
        productAdapter = new ExpandableProductAdapter(this, data, groupList);
        // Passes 1 here; the more click later passes 0, re-expands the groups and hides the more
        // view.
        productAdapter.setGroupCount(1);
        groupList.setAdapter(productAdapter);
        productAdapter.expandAllGroups();
    }

    @Override
    public void create() {
        // The layout must be set before initControl looks up its views.
        setContentView(R.layout.activity_station_cloud_product_list);
        // Registers the activity in the shared foreground list; destroy removes it again.
        AppGlobals.foregroundActivities.add(this);
        initControl();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadFailed() {
        // Only redraws the existing adapter, if there is one; onReload is what shows the failure
        // view.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Applies the slide-out animation after finish for the back transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_confirm_purchase_bpi:
                // Nothing happens until a child row has been tapped and the presenter holds a
                // selection.
                CloudProductInfo info = presenter.getSelectedProduct();
                if (info != null) {
                    Intent extraIntent = new Intent();
                    extraIntent.setClass(this, ConfirmOrderActivity.class);
                    extraIntent.putExtra("deviceType", EDeviceType.BPI.getValue());
                    extraIntent.putExtra("product_name", info.getName());
                    extraIntent.putExtra("serialNo", info.getSerialNo());
                    extraIntent.putExtra("valid_desc", info.getValidDesc());
                    extraIntent.putExtra("recurring", info.getRecurring());
                    // The order number is passed only for upgrades, matching the choice made in
                    // loadOrder.
                    if (tradeOrderNo != null && !TextUtils.isEmpty(tradeOrderNo)) {
                        extraIntent.putExtra("tradeOrderNo", tradeOrderNo);
                    }
                    if (productAdapter != null) {
                        ArrayList<CurrencyInfo> currencyInfos = info.getCurrencys();
                        // Uses the first CurrencyInfo whose currency equals the adapter's current
                        // one; if none matches, the three price extras are left out of the intent.
                        for (CurrencyInfo currency : currencyInfos) {
                            if (currency.getCurrency().equals(productAdapter.getCurrency())) {
                                extraIntent.putExtra("recurringPrice", currency.getRecurringPrice());
                                extraIntent.putExtra("product_currency", currency.getCurrency());
                                extraIntent.putExtra("product_price", currency.getPrice());
                                break;
                            }
                        }
                    }
                    if (station != null) {
                        // Puts the station back under the key initData reads, so it is in the
                        // store again when the next screen starts.
                        ZendevoApplication.getInstance().putAttribute("payment_station", station);
                    }
                    startActivity(extraIntent);
                }
                break;
            case R.id.cloud_product_more_bpi:
                if (moreView != null) {
                    moreView.setVisibility(View.GONE);
                }
                if (productAdapter != null) {
                    // Passes 0 instead of the 1 set in showProductGroups, then expands all groups
                    // again and redraws. The more view is hidden, so this can run only once per
                    // load.
                    productAdapter.setGroupCount(0);
                    productAdapter.expandAllGroups();
                    productAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_requst_faild_bpi:
                // Retries the same load that initData started.
                loadOrder(tradeOrderNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReload() {
        hideProgress("");
        if (groupList != null) {
            // Makes the failure view the list's empty view, so it shows while the list has no
            // items, and tapping it retries the load.
            groupList.setEmptyView(failView);
        }
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
    }
}
