/*
 * Shows and changes two maintenance settings of the current base station: scheduled restart and
 * automatic upgrade. create binds the views, registers with the event bus and reads the station
 * stored under "global_current_station". initData then creates the SDK wrapper and requests both
 * settings, and the replies set the toggles. A toggle click sends the new state at once; if the
 * call fails, the callback flips the toggle back and shows a message. When no station is stored,
 * nothing is loaded and settingApi stays null, so onClick checks baseStation before making any
 * call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.MaintainConfigModel;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 基站维护设置
*/
public class MaintainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tb_schedule_restart)
    ToggleButton mTbScheduleRestart;

    @BindView(R.id.tb_automatic_upgrade)
    ToggleButton mTbAutomaticUpgrade;

    /**
     * Created in initData only when baseStation is non-null. Each call through it is reached only
     * after that check.
     */
    private NvrMethodImpl settingApi;
    private BaseStation baseStation;


    private void initData() {
        if(baseStation==null){
            return;
        }
        settingApi=new NvrMethodImpl();
        mNavigateTitle.setText(getResources().getString(R.string.station_maintain));
        loadMaintainConfig();
        // Both requests are in flight together. Only the restart request shows the progress
        // indicator, and the upgrade request stays silent when it fails.
        loadAutomaticUpgrade();
    }


    /**
     * Sends quietUpgrade (1 when the toggle is now on, 0 when off) together with the user id and
     * the API host. On failure the toggle is set opposite to the requested value, which restores
     * its state from before the click; for example, a failed request for 1 unchecks it.
     */
    @ApiMethod("setQuietUpgradeConfig")
    private void setAutomaticUpgrade(int quietUpgrade){
        showProgress();
        settingApi.setQuietUpgradeConfig(baseStation.getSDKHandler(), Account.getInstance().getUserId(), quietUpgrade,
        ApiUrlBuilder.baseUrl.substring(ApiUrlBuilder.baseUrl.indexOf("https://")+8), new BaseStationCallback() {
            @Override
            public void onSuccess(Object t) {
                hideProgress(0);
            }

            @Override
            public void onFailure(Object o, int i) {
                hideProgress(0);
                if(mTbAutomaticUpgrade!=null){
                    mTbAutomaticUpgrade.setChecked(quietUpgrade==1?false:true);
                }
                if(popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {
                onFailure(o, i);
            }
        });
    }

    /**
     * Checks the toggle only when "enable" is 1. The toggle is left unchanged when the reply is
     * null, when the key is missing or null (isNull is true for both), or when the call fails.
     */
    @ApiMethod("getQuietUpgradeConfig")
    private void loadAutomaticUpgrade(){
        settingApi.getQuietUpgradeConfig(baseStation.getSDKHandler(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object t) {
               if(t!=null&&mTbAutomaticUpgrade!=null){
                   JSONObject jsonObject = (JSONObject) t;
                   try {

                       if(!jsonObject.isNull("enable")){
                           int enable = jsonObject.getInt("enable");
                           mTbAutomaticUpgrade.setChecked(enable==1);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }



    /**
     * Sends is24Hour as 3 when the toggle is now on and 0 when off, followed by the fixed values 2
     * and 0. A failed request for 3 unchecks the toggle and a failed request for 0 checks it,
     * restoring the state from before the click.
     */
    @ApiMethod("setMaintainConfig")
    private void setScheduleRestart(int is24Hour){
        showProgress();
        settingApi.setMaintainConfig(baseStation.getSDKHandler(), is24Hour,2,0, new BaseStationCallback() {
            @Override
            public void onSuccess(Object t) {
                hideProgress(0);
            }

            @Override
            public void onFailure(Object o, int i) {
                hideProgress(0);
                if(mTbScheduleRestart!=null){
                    mTbScheduleRestart.setChecked(is24Hour==3?false:true);
                }
                if(popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.set_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {
                onFailure(o, i);
            }
        });
    }

    @ApiMethod("getMaintainConfig")
    private void loadMaintainConfig(){
        showProgress();
        settingApi.getMaintainConfig(baseStation.getSDKHandler(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object t) {
                // Progress is hidden before parsing, so it goes away even when the reply is null
                // or cannot be read.
                hideProgress(0);
                if(t!=null&&mTbScheduleRestart!=null){
                    MaintainConfigModel maintainConfigModel = new MaintainConfigModel();
                    JSONObject jsonObject = (JSONObject) t;
                    try {
                        // Only keys that are present and non-null are copied. hour, minute and
                        // second are read, but only date decides the toggle: checked when
                        // non-zero.
                        if(!jsonObject.isNull("date")){
                            maintainConfigModel.date = jsonObject.getInt("date");
                        }
                        if(!jsonObject.isNull("hour")){
                            maintainConfigModel.hour = jsonObject.getInt("hour");
                        }
                        if(!jsonObject.isNull("minute")){
                            maintainConfigModel.minute = jsonObject.getInt("minute");
                        }
                        if(!jsonObject.isNull("second")){
                            maintainConfigModel.second = jsonObject.getInt("second");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mTbScheduleRestart.setChecked(maintainConfigModel.date==0?false:true);
                }
            }

            @Override
            public void onFailure(Object o, int i) {
                hideProgress(0);
                if(popwindow!=null){
                    popwindow.showMessage(ly_include,R.string.failed_to_obtain_info);
                }
            }

            @Override
            public void onError(Object o, int i) {
                onFailure(o, i);
            }
        });
    }

    /**
     * Order matters here. The layout must exist before ButterKnife.bind finds views, and binding
     * must finish before initData writes the title and its callbacks touch the toggles. The
     * register call is paired with the unregister in destroy.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_setting_maintain);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);
        baseStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        initData();
    }

    @Override
    public void destroy() {
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * By the time a toggle's click arrives, its checked state has already flipped, so isChecked
     * gives the value the user wants; for example, switching restart on sends 3. The back button
     * finishes with a slide animation.
     */
    @Override
    @OnClick
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_schedule_restart:
                {
                    if(baseStation==null){
                        return;
                    }
                    setScheduleRestart(mTbScheduleRestart.isChecked()?3:0);
                }
                break;
            case R.id.tb_automatic_upgrade:
                {
                    if(baseStation==null){
                        return;
                    }
                    setAutomaticUpgrade(mTbAutomaticUpgrade.isChecked()?1:0);
                }
                break;
        }
    }
}
