/*
 * Third wizard screen: the user picks one of three recording modes, then the app writes a stream
 * quality and a motion-detection schedule to the current base station and moves on. On start it
 * reads the station from AppGlobals and the quality and channel from the intent. It then shows
 * mode 0 and starts two async requests: one prefetches the motion config, and one asks the server
 * for free-service info. Tapping next sends the quality, fetches the config if the prefetch has
 * not filled it, overwrites its schedule for the chosen mode and saves it. After the save, the
 * free-service reply decides whether step four or the live video screen opens.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.ImageQuality;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.request.CheckFreeServiceRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SettingWizardStep3Activity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.navigate_title) TextView mNavigateTitle;
    @BindView(R.id.iv_setting_wizard_bg) ImageView mIvSettingWizardBg;
    @BindView(R.id.iv_best_video) ImageView mIvBestVideo;
    @BindView(R.id.iv_optimized) ImageView mIvOptimized;
    @BindView(R.id.iv_best_battey_life) ImageView mIvBestBatteyLife;
    private BaseStation baseStation; //当前选中的设备
    private Serialinfo serialInfo;
    /**
     * Set to true only when the free-service request returns a non-null result. If the user taps
     * next before that reply arrives, navigateNext still sees false.
     */
    private boolean hasSerialInfo;
    /**
     * Falls back to -1 when the intent has no channel extra, and is passed unchanged to
     * setMotionDetectConfig.
     */
    private int channel;
    private NvrMethodImpl cameraConfigApi;
    /**
     * Holds 0, 1 or 2, matching the case values in onClick, updateModeIcons and saveSchedule.
     */
    private int selectedMode = 0;//标识当前用户选中的模式(全时、计划和关闭)
    private ImageQuality imageQuality;
    /**
     * Filled asynchronously by loadMotionConfig or applySettings, and stays null until a non-null
     * reply has been parsed.
     */
    private MotionDetectConfig1 motionConfig;

    @Override public void create()
    {
        setContentView(R.layout.activity_setting_wizard3);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before initControl, which writes to those views.
        ButterKnife.bind(this);
        initControl();
    }

    @Override public void destroy()
    {

    }

    private void initControl()
    {
        mNavigateTitle.setText(getString(R.string.setting_wizard_tittle));
        baseStation = AppGlobals.currentBaseStation;
        imageQuality = (ImageQuality) getIntent().getSerializableExtra(IntentKeys.KEY_IMAGE_QUALITY);
        channel = getIntent().getIntExtra(IntentKeys.CHANNEL, -1);
        cameraConfigApi = new NvrMethodImpl();
        updateModeIcons(selectedMode);
        loadMotionConfig();
        checkFreeService();
    }

    /**
     * 加载设备的全局移动侦测配置
     */
    private void loadMotionConfig()
    {
        // A prefetch, so that a later tap on next can usually skip a round trip. With no selected
        // station nothing is loaded, and applySettings also returns early.
        if (baseStation == null)
            return;
        cameraConfigApi.getMotionDetectConfig(baseStation.getSDKHandler(), -1, new BaseStationCallback()
        {
            @Override public void onSuccess(Object result)
            {
                // A null reply leaves motionConfig null, and applySettings then requests the
                // config again.
                if (result == null)
                    return;
                motionConfig = MotionConfigParser.parse(result.toString());
            }

            @Override public void onFailure(Object result, int requetCode)
            {

            }

            @Override public void onError(Object result, int requetCode)
            {

            }
        });
    }

    public void checkFreeService()
    {
        if (baseStation != null)
        {
            CheckFreeServiceRequest request = new CheckFreeServiceRequest(baseStation.getMacAddr());
            // Queued under the tag "check_free_service". Its reply is the only place where
            // serialInfo and hasSerialInfo are set.
            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.create(new ResponseListener()
                    {

                        @Override public void onResponseSucceed(Response2 response, Object result)
                        {
                            if (result != null)
                            {
                                serialInfo = (Serialinfo) result;
                                hasSerialInfo = true;
                            }
                        }

                        @Override public void onResponseFailed(Response2 response, int errCode,
                                String errorMsg)
                        {

                        }
                    }, request).build(), "check_free_service");

        }
    }

    @Override @OnClick public void onClick(View v)
    {
        // The three mode rows only change selectedMode and the icons; nothing reaches the device
        // until next is tapped.
        switch (v.getId())
        {
        //完成
        case R.id.btn_setting_wizard_next:
            applySettings(selectedMode);
            break;
        case R.id.btn_navigate_left:
            finish();
            // Called right after finish so that the given animation pair replaces the default one
            // for this exit.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.rl_full_time:
            selectedMode = 0;
            updateModeIcons(selectedMode);
            break;
        case R.id.rl_schedule_mode:
            selectedMode = 1;
            updateModeIcons(selectedMode);
            break;
        case R.id.rl_schedule_close:
            selectedMode = 2;
            updateModeIcons(selectedMode);
            break;
        default:
            break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * The parameter shadows the field of the same name; onClick passes the field's current value.
     */
    public void applySettings(final int selectedMode)
    {
        if (baseStation == null)
            return;
        showProgress();
        // Sent with a null callback, so its outcome is not awaited and the motion-config steps
        // below run regardless.
        cameraConfigApi
                .setStreamQuality(baseStation.getSDKHandler(), -1, 0, imageQuality,
                        null);
        // If the prefetch has not filled motionConfig yet, it is fetched now and saved on success.
        // On onFailure the schedule is skipped and the wizard moves on.
        if (motionConfig == null)
        {
            cameraConfigApi
                    .getMotionDetectConfig(baseStation.getSDKHandler(), -1, new BaseStationCallback()
                    {
                        @Override public void onSuccess(Object result)
                        {
                            if (result == null)
                                return;
                            motionConfig = MotionConfigParser.parse(result.toString());
                            saveSchedule(selectedMode);
                        }

                        @Override public void onFailure(Object result, int requetCode)
                        {
                            hideProgress(0);
                            navigateNext();
                        }

                        @Override public void onError(Object result, int requetCode)
                        {

                        }
                    });
        }
        else
            saveSchedule(selectedMode);
    }

    private void navigateNext()
    {
        // True only after a non-null free-service reply. In that case step four opens with
        // serialInfo under the "serialinfo" key, which SettingWizardStep4Activity reads back;
        // otherwise the live video screen opens directly.
        if (hasSerialInfo)
        {

            Map<String, Serializable> extras = new HashMap<>();
            extras.put("serialinfo", serialInfo);
            UiUtils.startActivityWithExtrasAndTransition(this,
                    SettingWizardStep4Activity.class, false, extras, true);

        }
        else
        {
            UiUtils.startActivity(this, BpiLiveVideoActivity.class, true);
        }
    }

    /**
     * Expects motionConfig to be set, since it reads motionConfig.schedules with no null check.
     */
    private void saveSchedule(int selectedMode)
    {
        long[] schedules = motionConfig.schedules;
        long bits = 0;
        // One pattern is chosen per mode and copied into every schedule entry. For example, mode 2
        // gives 0 in every entry, and any value outside 0 to 2 also leaves bits at 0.
        switch (selectedMode)
        {
        //全时模式
        case 0:
            bits = 0xFFFFFFFFFFFFL;
            break;
        case 1:
            bits = 0xF01FFFFE0FFFL;
        {
            break;
        }
        case 2:
            bits = 0;
            break;
        default:
            break;
        }
        // The array is the one held by motionConfig, so the loop edits the config in place, and
        // the assignment below stores the same reference.
        for (int i = 0; i < schedules.length; i++)
        {
            schedules[i] = bits;
        }
        motionConfig.schedules = schedules;
        if (baseStation == null)
            return;
        // Only the first sensitivity entry is sent. Success and onFailure both hide the progress
        // and advance, so a failed save does not stop the wizard.
        cameraConfigApi.setMotionDetectConfig(baseStation.getSDKHandler(),
                -1, motionConfig.sensitivity[0],
                motionConfig.isEnable, schedules, channel, motionConfig, new BaseStationCallback()
                {
                    @Override public void onSuccess(Object result)
                    {
                        hideProgress(0);

                        navigateNext();
                    }

                    @Override public void onFailure(Object result, int requetCode)
                    {
                        hideProgress(0);

                        navigateNext();
                    }

                    @Override public void onError(Object result, int requetCode)
                    {

                    }
                });
    }

    /**
     * 根据用户选择的录制模式,更新画面提示及icon状态
     */
    public void updateModeIcons(int selectedMode)
    {
        // For modes 0 to 2, exactly one of the three indicator images is visible and the
        // background drawable changes with it; any other value leaves the screen unchanged.
        switch (selectedMode)
        {
        case 0:
            mIvBestBatteyLife.setVisibility(View.GONE);
            mIvOptimized.setVisibility(View.GONE);
            mIvBestVideo.setVisibility(View.VISIBLE);
            mIvSettingWizardBg.setBackgroundResource(R.drawable.schedule_full_time);
            break;

        case 1:
            mIvBestBatteyLife.setVisibility(View.GONE);
            mIvOptimized.setVisibility(View.VISIBLE);
            mIvBestVideo.setVisibility(View.GONE);
            mIvSettingWizardBg.setBackgroundResource(R.drawable.schedule_mode);
            break;
        case 2:
            mIvBestBatteyLife.setVisibility(View.VISIBLE);
            mIvOptimized.setVisibility(View.GONE);
            mIvBestVideo.setVisibility(View.GONE);
            mIvSettingWizardBg.setBackgroundResource(R.drawable.schedule_close);
            break;

        default:
            break;
        }

    }
}
