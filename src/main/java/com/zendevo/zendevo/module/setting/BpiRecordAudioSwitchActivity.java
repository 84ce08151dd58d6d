/*
 * Screen for switching audio recording on or off for one channel of the current base station.
 * create binds the views, then initStation looks up the station from the application and the
 * channel from the intent, and takes that channel's BpiInfo. The cached record-audio status in
 * that BpiInfo drives the two check icons. A cached -1 triggers a fetch from the device, which
 * stores the reply back into the BpiInfo before redrawing the icons. Tapping a row sends the new
 * state: on success the cache is updated and the screen closes, and on failure a message is shown.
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
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.event.bus.EventBusManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音开关页面
 */

public class BpiRecordAudioSwitchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.iv_bpi_audio_enable)
    ImageView iv_bpi_audio_enable;

    @BindView(R.id.iv_bpi_audio_disable)
    ImageView iv_bpi_audio_disable;

    private BaseStation station;
    private BaseStationOps presenter;
    /**
     * Holds the channel's cached record-audio status: -1 means not yet loaded, 1 enabled and 0
     * disabled.
     */
    private BpiInfo bpiInfo;

    private int bpiChannel = -1;

    @Override
    public void create() {
        this.setContentView(R.layout.activity_bpi_record_audio);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);
        // initStation runs after binding because it may draw the icons at once when the status is
        // already cached.
        initStation();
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
        mNavigateTitle.setText(getResources().getString(R.string.alarm_setting_audio));
    }

    @ApiMethod("getAudioEnableState")
    private void loadAudioEnableState() {
        presenter.getAudioEnableState(station.getSDKHandler(), bpiChannel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                // Without bpiInfo there is nowhere to store the reply; a missing isEnable key
                // leaves the cache at -1 and the icons untouched.
                if(bpiInfo == null || o == null){
                    return;
                }
                JSONObject jsonObject = (JSONObject)o;
                if (!jsonObject.isNull("isEnable")) {
                    try {
                        int enable = jsonObject.getInt("isEnable");
                        bpiInfo.setRecordAudioStatus(enable);
                        updateAudioIcons();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Object o, int i) {
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.general_getusertag_status_fail);
                }
            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    private void initStation() {
        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
        station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
        // Without a station or a channel, presenter and bpiInfo stay null, so later taps stop at
        // setAudioEnable's guard.
        if (station == null || bpiChannel == -1) {
            return;
        }
        // The channel value is used directly as the array index; for example, channel 2 reads the
        // third entry.
        bpiInfo = station.getBpiInfos()[bpiChannel];
        if (bpiInfo == null) {
            return;
        }
        presenter = new NvrMethodImpl();
        // -1 means the status was never loaded, so it is fetched; any other value is drawn
        // straight from the cache.
        if (bpiInfo.getRecordAudioStatus() == -1) {
            loadAudioEnableState();
        } else {
            updateAudioIcons();
        }
    }

    private void updateAudioIcons() {
        if (iv_bpi_audio_enable == null || iv_bpi_audio_disable == null) {
            return;
        }
        // Status 1 shows only the enable icon, 0 shows only the disable icon, and any other value
        // hides both.
        iv_bpi_audio_enable.setVisibility(bpiInfo.getRecordAudioStatus() == 1 ? View.VISIBLE : View.GONE);
        iv_bpi_audio_disable.setVisibility(bpiInfo.getRecordAudioStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_bpi_audio_enable:
                setAudioEnable(1);
                break;
            case R.id.rl_bpi_audio_disable:
                setAudioEnable(0);
                break;
        }
    }

    @ApiMethod("setAudioEnableState")
    public void setAudioEnable(final int enable) {

        // These checks also cover presenter, which initStation assigns only after station, channel
        // and bpiInfo are all set.
        if (bpiInfo == null || station == null || -1 == bpiChannel) {
            return;
        }

        showProgress();

        presenter.setAudioEnableState(station.getSDKHandler(),bpiChannel,enable ,new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                // The cache changes only after the device accepts the new state, so a failed
                // request keeps the old status.
                bpiInfo.setRecordAudioStatus(enable);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Object o, int i) {
                // On failure the icons are left as they were and the screen stays open.
                hideProgress("");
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
