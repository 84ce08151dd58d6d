/*
 * Shows a gateway's arming time periods and opens the editor for adding or changing one.
 * initControl takes the gateway from the application's attribute store. Each onResume sends a
 * QueryGwDefenseSetting for its id, parses the returned JSON array into GwArmingTimeInfo items,
 * and shows either the list or the empty layout. The add clicks and openAddActivity put the
 * gateway back into the attribute store before starting GatewayDefenseAddActivity, and
 * openAddActivity also passes the chosen period. destroy cancels pending network requests under
 * this screen's tags.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;
import com.zendevo.zendevo.module.setting.adapter.GwArmingTimeAdapter;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryGwDefenseSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class GatewayDefenseSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;

    @BindView(R.id.ll_arming_time_empty)
    LinearLayout ll_arming_time_empty;

    @BindView(R.id.ll_arming_time_list)
    LinearLayout ll_arming_time_list;

    @BindView(R.id.lv_gw_arming_time)
    ListView lv_gw_arming_time;

    private Gateway gateway;

    /**
     * Tag under which the query is queued, so destroy can cancel it.
     */
    private String requestTag = "queryGwDefenseSetting";

    /**
     * Created on the first successful load and then reused.
     */
    private GwArmingTimeAdapter adapter;

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_setting);
        initControl();
    }

    @Override
    public void destroy() {
        // Run when the screen is torn down, so a query still in flight is cancelled along with
        // requests under two other tags.
        RequestManager.getInstance().cancelRequests(requestTag);
        RequestManager.getInstance().cancelRequests("UpdateDefenseFlag");
        RequestManager.getInstance().cancelRequests("DeleteDefenseSetting");
    }

    private void initControl() {
        ButterKnife.bind(this);

        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute(
                "extra_gateway_entity", false);

        mNavigateTitle.setText(R.string.gateway_arming_time);

        // The header's right-hand area is shown here, and clicking it does the same as the add
        // button. A themeStyle of 0 picks the light add icon; any other value picks the dark one.
        ly_comment_right.setVisibility(View.VISIBLE);

        // 根据主题显示对应的添加图标
        ly_comment_right
                .getChildAt(0)
                .setBackgroundResource(
                        AppGlobals.appSetting.themeStyle == 0 ? R.drawable.a_sel_mycameras_btn_addcam_light
                                : R.drawable.a_sel_mycameras_btn_addcam_dark);
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.bt_arming_time_add, R.id.ly_comment_right})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_comment_right:
            case R.id.bt_arming_time_add:
                // Both the header area and the add button open the editor with no period attached,
                // unlike openAddActivity; the gateway goes through the attribute store rather than
                // the intent.
                Intent addIntent = new Intent(this, GatewayDefenseAddActivity.class);
                ZendevoApplication.getInstance().putAttribute(
                        "extra_gateway_entity",
                        gateway);
                startActivity(addIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume, not create, refreshes the list each time the screen returns, for
        // example after the editor closes.
        loadArmingTimes();
    }

    /**
     * 加载布防时间段
     */
    private void loadArmingTimes() {
        // The progress shown here is hidden in both callbacks before any view change.
        showProgress();

        QueryGwDefenseSetting request = new QueryGwDefenseSetting(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response, int errorno, String errormsg) {
                        hideProgress("");
                        showEmptyView();
                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object obj) {
                        hideProgress("");
                        JSONArray result = (JSONArray) obj;
                        // An empty array shows the empty layout rather than an empty list.
                        if (result.length() > 0) {
                            try {
                                ArrayList<GwArmingTimeInfo> armingTimes = new ArrayList<GwArmingTimeInfo>();
                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject jObj = result.getJSONObject(i);
                                    String dupTime = null;
                                    // isNull is true for a missing key as well as a JSON null, so
                                    // each absent field falls back to null or 0. For example,
                                    // {"flag":1,"id":7} gives dupTime and runTime null, flag 1,
                                    // gwModel 0 and id 7.
                                    if (!jObj.isNull("dupTime"))
                                        dupTime = jObj.getString("dupTime");
                                    String runTime = null;
                                    if (!jObj.isNull("runTime"))
                                        runTime = jObj.getString("runTime");
                                    int flag = 0;
                                    if (!jObj.isNull("flag"))
                                        flag = jObj.getInt("flag");
                                    int gwModel = 0;
                                    if (!jObj.isNull("gwModel"))
                                        gwModel = jObj.getInt("gwModel");
                                    int id = 0;
                                    if (!jObj.isNull("id"))
                                        id = jObj.getInt("id");
                                    GwArmingTimeInfo armingTimeInfo = new GwArmingTimeInfo(dupTime,
                                            runTime,
                                            flag,
                                            gwModel,
                                            id);
                                    armingTimes.add(armingTimeInfo);
                                }
                                showArmingTimes(armingTimes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showEmptyView();
                            }
                        } else {
                            showEmptyView();
                        }
                    }
                }, request).build(), requestTag);
    }

    /**
     * 显示布防时间段列表
     */
    private void showArmingTimes(ArrayList<GwArmingTimeInfo> armingTimes) {
        // The two containers are toggled as a pair, so exactly one of the list and the empty
        // layout is visible after each load.
        ll_arming_time_empty.setVisibility(View.GONE);
        ll_arming_time_list.setVisibility(View.VISIBLE);
        // The first successful load creates and attaches the adapter; later loads pass the new
        // list to the same adapter through updateData.
        if (adapter == null) {
            adapter = new GwArmingTimeAdapter(GatewayDefenseSettingActivity.this,
                    armingTimes);
            lv_gw_arming_time.setAdapter(adapter);
        } else {
            adapter.updateData(armingTimes);
        }

    }

    /**
     * 显示空界面
     */
    public void showEmptyView() {
        ll_arming_time_empty.setVisibility(View.VISIBLE);
        ll_arming_time_list.setVisibility(View.GONE);
    }

    /**
     * Opens the editor for a given period, passing it in the intent under "extra_arming_time_info"
     * alongside the gateway in the attribute store. Unlike the add button, this path hands over a
     * period to edit.
     */
    public void openAddActivity(GwArmingTimeInfo armingTimeInfo) {
        Intent addIntent = new Intent(this, GatewayDefenseAddActivity.class);
        addIntent.putExtra("extra_arming_time_info", armingTimeInfo);
        ZendevoApplication.getInstance().putAttribute(
                "extra_gateway_entity",
                gateway);
        startActivity(addIntent);
    }
}
