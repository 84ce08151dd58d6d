/*
 * Shows a base station's storage plan in one of five mutually exclusive panels and starts the
 * screens for buying, upgrading, managing cameras or getting help. create reads the station from
 * the application's attribute store, binds the views and asks a StationPresenter to check the free
 * service. The presenter answers through the BaseStationListener callbacks. Some callbacks
 * re-query the valid service; the others hide the progress dialog and show exactly one panel: no
 * subscription, active plan, plan awaiting activation, load failure or activation failure. The
 * purchase, upgrade and camera-management clicks store the station under the same attribute key
 * before starting the next activity.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.pay.BSCameraManageActivity;
import com.zendevo.zendevo.module.pay.BaseStationProductActivity;
import com.zendevo.zendevo.module.setting.presenter.StationPresenter;
import com.zendevo.zendevo.module.setting.view.BaseStationListener;
import com.zendevo.zendevo.module.support.SupportActivity;

import java.io.Serializable;
import java.util.HashMap;

public class BaseStationMyPlanActivity extends BaseActivity implements View.OnClickListener,
        BaseStationListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.bt_my_plan_subscribe)
    Button mBtMyPlanSubscribe;
    // 没有云存储视图
    @BindView(R.id.rl_no_cloud_subscription)
    LinearLayout mRlNoCloudSubscription;

    @BindView(R.id.tv_my_plan_desc)
    TextView mTvMyPlanDesc;
    @BindView(R.id.tv_my_plan_detail_1)
    TextView mTvMyPlanDetail1;
    @BindView(R.id.tv_my_plan_detail_2)
    TextView mTvMyPlanDetail2;
    @BindView(R.id.tv_my_plan_detail_3)
    TextView mTvMyPlanDetail3;
    @BindView(R.id.bt_my_plan_need_upgrade)
    Button mBtMyPlanNeddUpgrade;
    // 显示云存储方案详情视图
    @BindView(R.id.ll_my_plan_detail)
    LinearLayout mLlMyPlanDetail;

    @BindView(R.id.tv_my_plan_support_num)
    TextView mTvMyPlanSupportNum;
    @BindView(R.id.tv_my_plan_connected_num)
    TextView mTvMyPlanConnectedNum;
    @BindView(R.id.rl_my_plan_manage_camera)
    RelativeLayout mRlMyPlanManageCamera;
    @BindView(R.id.rl_my_plan_order_list)
    RelativeLayout mRlMyPlanOrderList;

    @BindView(R.id.tv_free_service_detail1)
    TextView mTvFreeServiceDetail1;
    @BindView(R.id.tv_free_service_detail2)
    TextView mTvFreeServiceDetail2;
    @BindView(R.id.tv_free_service_detail3)
    TextView mTvFreeServiceDetail3;
    @BindView(R.id.tv_free_service_tittle)
    TextView mTvFreeServiceTittle;
    @BindView(R.id.bt_free_service_active)
    Button mBtFreeServiceActive;
    // 显示激活方案详情视图
    @BindView(R.id.rl_order_need_active)
    LinearLayout mRlOrderNeedActive;
    // 显示激活方案失败提示详情视图
    @BindView(R.id.ll_order_active_fail)
    LinearLayout mOrderActiveFail;
    // 显示加载方案失败视图
    @BindView(R.id.rl_my_plan_load_fail)
    RelativeLayout mRlLoadFail;

    private String upgradeOrderNo;
    private BaseStation station;
    /**
     * Attribute key shared by the loader, onSaveInstanceState and the click paths that hand the
     * station to the next screen.
     */
    private static final String KEY_PAYMENT_STATION = "payment_station";
    private StationPresenter presenter;

    /**
     * Must run after binding and before initControl, because initControl reads station for the
     * connected count. Every later callback and click calls into the presenter created here. If
     * the attribute is absent, station is null and the check is still started with that value.
     */
    private void loadPaymentStation() {
        // 当前要支付型号的基站
        station = (BaseStation) ZendevoApplication.getInstance().takeAttribute(KEY_PAYMENT_STATION);
        presenter = new StationPresenter(this);
        presenter.checkFreeService(station);
    }

    /**
     * 初始化UI视图
     */
    private void initControl() {
        mNavigateTitle.setText(getResources().getString(R.string.my_plan_tittle));
        // A null station leaves the connected count at its layout default. Concatenating with an
        // empty string passes text, because an int argument to setText would be read as a string
        // resource id.
        if (station != null)
            mTvMyPlanConnectedNum.setText(station.getDeviceCount() + "");
    }

    @Override
    public void create() {
        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // in it and throws if a required one is missing.
        setContentView(R.layout.activity_bpi_myplan);
        ButterKnife.bind(this);

        loadPaymentStation();
        initControl();
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the station back under KEY_PAYMENT_STATION when state is saved, the same key
        // loadPaymentStation reads from.
        ZendevoApplication.getInstance().putAttribute(KEY_PAYMENT_STATION, station);
    }

    /**
     * 显示进度条对话框
     */
    @Override
    public void onBeginSetup() {
        showProgress();
    }

    @Override
    public void onDeviceReady() {
        // Re-queries the valid service for the same station; this callback changes no panel
        // itself.
        this.presenter.queryValidService(station);
    }

    @Override
    public void onDisconnected() {
        hideProgress(0);
        // Each panel callback sets all five containers, one VISIBLE and four GONE, so two states
        // never show at once, whatever order the callbacks arrive in.
        mRlNoCloudSubscription.setVisibility(View.VISIBLE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
    }

    @Override
    public void onSerialInfoError() {
        // An error loading serial info is not shown; it falls back to the same valid-service query
        // as onDeviceReady.
        this.presenter.queryValidService(station);
    }

    /**
     * 显示待激活方案详情
     *
     * @param info 序列号信息
     */
    @Override
    public void onSerialInfoLoaded(Serialinfo info) {
        hideProgress(0);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.VISIBLE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
        mTvFreeServiceTittle.setText(info.getSerialDesc());
        // 摄像机数
        String val1 = getResources().getString(R.string.support_camera);
        // The bold span runs from the label's length to the end, so only the appended value is
        // bold; a 10-character label plus "4" bolds index 10 to 11. EXCLUSIVE_INCLUSIVE would also
        // make bold any text later added at the end.
        Spannable span1 = new SpannableString(val1 + info.getChannelCount());
        span1.setSpan(new StyleSpan(Typeface.BOLD), val1.length(), span1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail1.setText(span1);
        // 服务有效期
        String val3 = getResources().getString(R.string.service_valid);
        Spannable span3;
        // A free value of 1 shows the no-limit text. Any other value needs a decimal grant value,
        // since parseInt throws otherwise, and divides it by 30 with integer division: "90" gives
        // 3 with plural text, while "45" gives 1 and "29" gives 0, both with singular text.
        if (info.getFree() != 1) {
            int serviceTime = Integer.parseInt(info.getGrantValue()) / 30;
            if (serviceTime < 2) {
                span3 = new SpannableString(val3 + serviceTime + getString(R.string.month));
            } else {
                span3 = new SpannableString(val3 + serviceTime + getString(R.string.monthes));
            }
        } else {
            span3 = new SpannableString(val3 + getResources().getString(R.string.storage_no_limited));
        }

        span3.setSpan(new StyleSpan(Typeface.BOLD), val3.length(), span3.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail3.setText(span3);
        // 存储空间
        String val2 = getResources().getString(R.string.support_storage);
        // Capacity is divided by 1024 before "GB" is added; with an integral capacity this
        // truncates, so 3072 shows 3GB and 1536 shows 1GB.
        Spannable span2 = new SpannableString(val2 + info.getCapacity() / 1024 + "GB");
        span2.setSpan(new StyleSpan(Typeface.BOLD), val2.length(), span2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail2.setText(span2);
    }

    /**
     * 显示云存储方案详情
     *
     * @param info 序列号信息
     */
    @Override
    public void onSerialInfoSaved(Serialinfo info) {
        hideProgress(0);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.VISIBLE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        // Unlike the activation panel, this path also hides the upgrade button inside the plan
        // panel.
        mBtMyPlanNeddUpgrade.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
        mTvMyPlanDesc.setText(info.getSerialDesc());
        // 摄像机数
        String value1 = getResources().getString(R.string.support_camera);
        Spannable span1 = new SpannableString(value1 + info.getChannelCount());
        span1.setSpan(new StyleSpan(Typeface.BOLD), value1.length(), span1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail1.setText(span1);
        // 服务有效期
        String value3 = getResources().getString(R.string.service_valid);
        Spannable span3;
        if (info.getFree() != 1) {
            // Same duration rule as the activation panel: "360" becomes 12 with plural text.
            int serviceTime = Integer.parseInt(info.getGrantValue()) / 30;
            if (serviceTime < 2) {
                span3 = new SpannableString(value3 + serviceTime + getString(R.string.month));
            } else {
                span3 = new SpannableString(value3 + serviceTime + getString(R.string.monthes));
            }
        } else {
            span3 = new SpannableString(value3 + getResources().getString(R.string.storage_no_limited));
        }

        span3.setSpan(new StyleSpan(Typeface.BOLD), value3.length(), span3.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail3.setText(span3);
        // 存储空间
        String value2 = getResources().getString(R.string.support_storage);
        Spannable span2 = new SpannableString(value2 + info.getCapacity() / 1024 + "GB");
        span2.setSpan(new StyleSpan(Typeface.BOLD), value2.length(), span2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvMyPlanDetail2.setText(span2);

        // The support count reuses the channel count already shown in detail 1, as a bare number.
        mTvMyPlanSupportNum.setText(info.getChannelCount() + "");
    }

    @Override
    public void onClose() {
        // Closing leads to the same valid-service query as onDeviceReady and onSerialInfoError.
        this.presenter.queryValidService(station);
    }

    /**
     * 显示加载失败视图
     */
    @Override
    public void onRetry() {
        hideProgress(0);
        // The image inside this panel runs checkFreeService again through onClick, restarting the
        // flow that create began.
        mRlLoadFail.setVisibility(View.VISIBLE);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mOrderActiveFail.setVisibility(View.GONE);
    }

    /**
     * 显示激活失败视图
     */
    @Override
    public void onUpdateStart() {
        hideProgress(0);
        // Whatever the name suggests, this hides progress and shows only the activation-failure
        // panel.
        mOrderActiveFail.setVisibility(View.VISIBLE);
        mRlNoCloudSubscription.setVisibility(View.GONE);
        mLlMyPlanDetail.setVisibility(View.GONE);
        mRlOrderNeedActive.setVisibility(View.GONE);
        mRlLoadFail.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.bt_my_plan_subscribe, R.id.bt_my_plan_need_upgrade,
            R.id.rl_my_plan_manage_camera, R.id.bt_my_plan_get_help, R.id.bt_free_service_active,
            R.id.iv_my_plan_load_fail})
    public void onClick(View v) {
        // Branches on the clicked id; an id not listed here falls through with no action.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                // Called right after finish so the slide-out animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.bt_my_plan_subscribe:
                // Without a station nothing is started; the station is stored first so it is in
                // the attribute store when the product screen starts.
                if (station != null) {
                    ZendevoApplication.getInstance().putAttribute(KEY_PAYMENT_STATION, station);
                    UiUtils.startActivityWithTransition(this,
                            BaseStationProductActivity.class, false, true);
                }
                break;
            case R.id.bt_my_plan_need_upgrade:
                // Needs both a station and an upgrade order number. The number travels as an extra
                // under "upgrade_traorder_no", and the station goes through the attribute store.
                if (station == null || upgradeOrderNo == null) {
                    break;
                }
                ZendevoApplication.getInstance().putAttribute(KEY_PAYMENT_STATION, station);
                HashMap<String, Serializable> map = new HashMap<String, Serializable>();
                map.put("upgrade_traorder_no", upgradeOrderNo);
                UiUtils.startActivityWithExtrasAndTransition(this, BaseStationProductActivity.class,
                        false, map, true);
                break;
            case R.id.rl_my_plan_manage_camera:
                if (station == null) {
                    break;
                }
                // 跳转到摄像机管理
                ZendevoApplication.getInstance().putAttribute(KEY_PAYMENT_STATION, station);
                UiUtils.startActivityWithTransition(this,
                        BSCameraManageActivity.class, false, true);
                break;
            case R.id.bt_my_plan_get_help:
                UiUtils.startActivityWithTransition(this, SupportActivity.class,
                        false, true);
                break;
            case R.id.bt_free_service_active:

                // Skipped when no station was loaded.
                if (station != null)
                    presenter.requestFreeGrant(station);
                break;
            case R.id.iv_my_plan_load_fail:
                // Retry from the load-failure panel reruns the check that create started.
                if (station != null)
                    presenter.checkFreeService(station);
                break;
        }
    }
}
