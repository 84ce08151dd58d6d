/*
 * Screen for choosing the power-frequency mode of one channel on a base station, from three
 * options: low, high and outdoor. After the layout is bound, initControl reads the station handle
 * and the channel from the launching intent and asks the presenter for the current mode. The
 * reply's mode value selects which one of three check icons is shown. Tapping a row sends the
 * matching mode code and shows a progress indicator: on success the screen closes with a slide-out
 * animation, and on failure a message is shown and the screen stays open. Both device calls are
 * skipped while either intent value is still -1.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.event.bus.EventBusManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电源频率设置页面
 */

public class BpiPowerFrequencyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_pf_outdoor)
    ImageView mIvPfOutdoor;

    @BindView(R.id.rl_pf_outdoor)
    RelativeLayout mRlOutdoor;

    @BindView(R.id.iv_pf_low)
    ImageView mIvPfLow;

    @BindView(R.id.rl_pf_low)
    RelativeLayout mRlPfLow;

    @BindView(R.id.iv_pf_high)
    ImageView mIvPfHigh;

    @BindView(R.id.rl_pf_high)
    RelativeLayout mRlPfHigh;

    /**
     * Assigned unconditionally in initControl; both device calls rely on that having run first.
     */
    private BaseStationOps presenter;

    /**
     * -1 means the launching intent did not supply the value, since -1 is the default passed when
     * the extras are read.
     */
    private int stationHandler = -1;
    private int bpiChannel = -1;

    @Override
    public void create() {
        this.setContentView(R.layout.activity_power_frequency);
        // Binding must come before initControl, which writes to mNavigateTitle.
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);
        this.initControl();
    }

    @Override
    public void destroy() {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initControl() {
        presenter = new NvrMethodImpl();
        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        stationHandler = getIntent().getIntExtra("setting_station_handler", -1);
        mNavigateTitle.setText(getResources().getString(R.string.power_frequency));
        loadPowerFreq();
    }

    @ApiMethod("getPowerFreq")
    private void loadPowerFreq() {
        // Without both values there is nothing to query, so the check icons stay as the layout
        // left them.
        if (bpiChannel != -1 && stationHandler != -1) {
            presenter.getPowerFreq(stationHandler, bpiChannel, new BaseStationCallback() {

                @Override
                public void onSuccess(Object o) {
                    if (o == null) {
                        return;
                    }
                    try {
                        // The cast expects the reply to be a JSONObject; a missing or null mode
                        // leaves the icons unchanged.
                        JSONObject jsonObject = (JSONObject) o;
                        if (!jsonObject.isNull("mode")) {
                            int mode = jsonObject.getInt("mode");
                            updateFrequencyView(mode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object o, int i) {
                    if (popwindow != null && ly_include != null) {
                        popwindow.showMessage(ly_include, R.string.failed_to_obtain_info);
                    }
                }

                @Override
                public void onError(Object o, int i) {

                }
            });
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_pf_outdoor:
                // Row ids map to mode codes: outdoor is 2, low is 0 and high is 1, matching
                // updateFrequencyView.
                setPowerFrequency(2);
                break;
            case R.id.rl_pf_low:
                setPowerFrequency(0);
                break;
            case R.id.rl_pf_high:
                setPowerFrequency(1);
                break;
        }
    }

    // 0: low, 1: high, 2: outdoor
    public void updateFrequencyView(int config) {
        // Any of these fields may be null if the bindings were cleared before the reply arrived;
        // in that case the method returns instead of dereferencing null.
        if (mIvPfHigh == null || mIvPfOutdoor == null || mIvPfLow == null) {
            return;
        }
        // Exactly one icon is shown for 0, 1 or 2; for example, config 2 shows only the outdoor
        // icon, while any other value hides all three.
        mIvPfOutdoor.setVisibility(config == 2 ? View.VISIBLE : View.GONE);
        mIvPfLow.setVisibility(config == 0 ? View.VISIBLE : View.GONE);
        mIvPfHigh.setVisibility(config == 1 ? View.VISIBLE : View.GONE);
    }

    @ApiMethod("setPowerFreq")
    public void setPowerFrequency(final int config) {

        // Same guard as the load path: a tap before valid extras arrive does nothing and shows no
        // progress.
        if(bpiChannel == -1 || stationHandler == -1){
            return;
        }

        showProgress();
        presenter.setPowerFreq(stationHandler, config, bpiChannel, new BaseStationCallback() {

            @Override
            public void onSuccess(Object o) {
                // The icons are not updated on success; the screen closes instead, so reopening it
                // fetches the mode from the device again.
                hideProgress(0);
                finish();
                BpiPowerFrequencyActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object o, int i) {
                // The progress indicator is hidden on failure as well, which leaves the rows
                // usable for another try.
                hideProgress(0);
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }
}
