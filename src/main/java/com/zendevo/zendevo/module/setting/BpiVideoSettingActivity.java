/*
 * Shows the video quality set for one channel of the current base station, and opens
 * ImageQualityActivity so it can be changed. create sets the layout, binds the views and creates
 * the NvrMethodImpl used for requests. It then reads the channel from the intent and the station
 * from the application's attribute store. On each onResume, when both are known,
 * loadMainStreamType asks the device for the main stream mode, writes it into that channel's
 * BpiInfo and shows its label. Clicking the item starts ImageQualityActivity with the channel in
 * extras. The back button finishes the activity with a slide transition.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 画质设置
 */
public class BpiVideoSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.rl_video_setting_bpi_detail)
    SettingSelectItem mStreamType;

    /**
     * -1 means no channel was supplied. It blocks both the stream load in onResume and opening the
     * detail screen.
     */
    private int bpiChannel = -1;
    private BaseStation baseStation;
    private BpiInfo bpiInfo;
    private BaseStationOps streamParamApi;

    private HashMap<String, Serializable> extras;

    /**
     * initControl runs before readChannelFromIntent, so the views are bound and streamParamApi
     * exists before any load can use them.
     */
    @Override
    public void create() {
        setContentView(R.layout.bpi_video_setting_view);
        initControl();
        readChannelFromIntent();
    }

    @Override
    public void destroy() {

    }

    private void initControl() {
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.setting_video_settings);
        getDensity(this);
        streamParamApi = new NvrMethodImpl();
    }

    /**
     * Maps a stream type to its label: 1080P gives best video, 720P gives optimized, and VGA gives
     * best battery life. Any other value, null included, gives an empty string.
     */
    private String streamTypeLabel(EStreamType streamParam) {

        if (streamParam == EStreamType.VIDEO_PARAM_1080P)
            return getString(R.string.image_quality_best_video);
        else if (streamParam == EStreamType.VIDEO_PARAM_720P)
            return getString(R.string.image_quality_optimized);
        else if (streamParam == EStreamType.VIDEO_PARAM_VGA)
            return getString(R.string.image_quality_best_battery_life);
        else return "";
    }

    private void readChannelFromIntent() {
        // A missing extra leaves bpiChannel at -1.
        bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);

        baseStation = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);

        // bpiInfo is set only when both the station and the channel are present. It is taken from
        // the station's info array, so changes made to that element later show through it.
        if (baseStation != null && bpiChannel != -1) {
            bpiInfo = baseStation.getBpiInfos()[bpiChannel];
        }

        extras = new HashMap<>();
        // The channel is passed to ImageQualityActivity under the same key it was read from.
        extras.put("setting_bpi_channel", this.bpiChannel);
    }

    /**
     * Asks for the main video stream mode of one channel. On a reply it stores the matching type
     * in that channel's BpiInfo and refreshes the item label. Each callback ends by calling
     * hideProgress.
     */
    @ApiMethod("getMainVideoStreamType")
    public void loadMainStreamType(final BaseStation base, final int channel) {

        showProgress();
        streamParamApi.getMainVideoStreamType(base.getSDKHandler(), channel,
                new BaseStationCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A null reply only closes the progress indicator; the label and stored
                        // type are left as they were.
                        if (null == obj) {
                            hideProgress("");
                            return;
                        }

                        JSONObject jobj = (JSONObject) obj;

                        try {
                            // Mode 0 maps to 1080P, 1 to 720P and 2 to VGA. Any other mode, such
                            // as 5, keeps the 720P default.
                            EStreamType streamType = EStreamType.VIDEO_PARAM_720P;
                            switch (jobj.getInt("streamMode")) {
                                case 0:
                                    streamType = EStreamType.VIDEO_PARAM_1080P;
                                    break;
                                case 1:
                                    streamType = EStreamType.VIDEO_PARAM_720P;
                                    break;
                                case 2:
                                    streamType = EStreamType.VIDEO_PARAM_VGA;
                                    break;
                            }
                            base.getBpiInfos()[channel].setStreamType(streamType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The field is null once the bindings are unbound, so a reply that arrives
                        // late leaves the views alone.
                        if (mStreamType != null) {
                            mStreamType.setVisibility(View.VISIBLE);
                            mStreamType.setItemValue(streamTypeLabel(bpiInfo.getStreamType()));
                        }
                        hideProgress("");
                    }

                    @Override
                    public void onFailure(Object obj, int type) {
                        hideProgress("");
                    }

                    @Override
                    public void onError(Object obj, int type) {
                        hideProgress("");
                    }
                });
    }

    @Override
    @OnClick({R.id.rl_video_setting_bpi_detail, R.id.btn_navigate_left})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_video_setting_bpi_detail:
                // Nothing opens until the station, the channel and that channel's info are all
                // known.
                if (baseStation == null || bpiChannel == -1 || bpiInfo == null) {
                    AppLogger.logDebug("", " station is null");
                    return;
                }

                // If the station's handle check fails, the click stops here with no message.
                if (isStationUnavailable()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_station", baseStation);
                UiUtils.startActivityWithExtrasAndTransition(BpiVideoSettingActivity.this, ImageQualityActivity.class, false, extras, true);
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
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
        // Reloads on every resume, so the label is read again from the device after coming back
        // from the quality screen.
        if (baseStation != null && bpiChannel != -1)
            loadMainStreamType(baseStation, bpiChannel);
    }

    private boolean isStationUnavailable() {
        return !baseStation.checkHandle();
    }

}
