/*
 * Binds one base station's row in the device list. bindStation rebuilds the camera thumbnails in
 * bpiListLayout from the station's channel slots and wires each thumbnail's play, playback and
 * more-settings callbacks, while onClick handles the buzzer and station-setting buttons. Screens
 * opened from here get the station through the application attribute "global_current_station"
 * rather than an extra, so that attribute is written before each launch. The buzzer flow spans
 * three classes: onClick creates buzzerController, the switch dialog's BuzzerSwitchListener sends
 * the on request, and BuzzerSwitchCallback then selects buzzerButton and opens the on dialog,
 * whose off button deselects it again.
 */
package com.zendevo.zendevo.module.main.devicelist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog.DialogBuilder;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.live.state.SessionState;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.BpiAlarmSettingActivity;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseStationViewHolder implements OnClickListener {


    /**
     * The four public views are assigned from outside; bindStation needs bpiListLayout and both
     * buzzer dialogs' success paths need buzzerButton.
     */
    public ImageButton settingButton;
    public Button buzzerButton;
    public EditText searchEditText;
    public LinearLayout bpiListLayout;
    /**
     * Set only by bindStation and read by onClick, startLiveVideo and openPlayback, so those act
     * on the station of the latest bind.
     */
    private BaseStation station;
    private Context context;
    /**
     * Thumbnail per channel slot, held weakly so a rebind can reuse a view that is still alive; a
     * collected view is replaced by a new one.
     */
    private SparseArray<WeakReference<BpiStatusView>> statusViews = new SparseArray<>();
    private String logTag = "BaseStationViewHolder";

    public BaseStationViewHolder(Context context) {
        this.context = context;
    }

    /**
     * Width is 320 dp turned into pixels by the screen density, e.g. 320 × 3.0 = 960 px. The on
     * button relies on buzzerController, which onClick creates before opening this dialog.
     */
    private void showBuzzerSwitchDialog(BaseStation station) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setLayout(R.layout.dialog_buzzer_switch);

        int width = (int) (context.getResources().getDisplayMetrics().density * 320f);
        dialogBuilder.setSize(width, LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = dialogBuilder.build();
        dialog.setViewClickListener(R.id.tv_switch_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setViewClickListener(R.id.tv_buzzer_on, new BuzzerSwitchListener(this, station, dialog));
        dialog.show();
    }

    /**
     * Cameras whose isOnline() is -1 do nothing; otherwise the click time goes into the static
     * SessionState.timestamp before the live screen is started.
     */
    private void startLivePlay(BpiInfo bpi, Context context) {
        if (bpi.isOnline() != -1) {
            com.zendevo.zendevo.module.live.state.SessionState.timestamp = System.currentTimeMillis();
            AppLogger.logDebug(logTag, ("click play time------------------------->>>>>>" + SessionState.timestamp) + ",,bpi.mac=" + bpi.getMacAddr());
            startLiveVideo(context, bpi.getChannel());

        }
    }

    /**
     * The channel and a fresh CustomDateCalendar go as extras while the station goes through the
     * application attribute; context is cast to Activity, so a non-Activity context throws
     * ClassCastException.
     */
    private void openPlayback(BpiInfo bpi, Context context) {
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        HashMap<String, Serializable> map = new HashMap<>();
        map.put("curren_channel", bpi.getChannel());
        map.put("current_custom_date", new CustomDateCalendar());
        UiUtils.startActivityWithExtras((Activity) context, BSCloudVideoPlayActivity.class, false, map);
    }

    private void onMoreSettingClicked(BaseStation station, BpiInfo info, Context context) {
        showDeviceOptionsDialog(station, info, context);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from any context; the station attribute is written
     * before startActivity so the live screen can read it.
     */
    private void startLiveVideo(Context context, int channel) {
        Intent livePlayIntent = new Intent(context, BpiLiveVideoActivity.class);
        livePlayIntent.putExtra("curren_channel", channel);
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        livePlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(livePlayIntent);
    }

    /**
     * A null bpi leaves the view as it was; otherwise cloud-buy is marked selected for every bound
     * camera.
     */
    private void bindStatusView(BpiStatusView frameView, BpiInfo bpi, Context context, int baseStationStatus) {
        if (bpi != null) {
            frameView.bindInfo(bpi, context, baseStationStatus);
            frameView.setBpiname(bpi.getDeviceName());
            frameView.setSignal(bpi.getWifi_level());
            frameView.setBattery(bpi.getBatteryInfo());
            frameView.setCloudBuySelected(true);
        }
    }

    /**
     * Not cancelable, so it closes only when the switch-off call reports success, failure or error. The
     * button is deselected only on success.
     */
    final void showBuzzerOnDialog(BaseStation station) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setLayout(R.layout.dialog_buzzer_on);
        dialogBuilder.setCancelable(false);
        int width = (int) (context.getResources().getDisplayMetrics().density * 320f);
        dialogBuilder.setSize(width, LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = dialogBuilder.build();
        dialog.setViewClickListener(R.id.tv_buzzer_off, new OnClickListener() {

            @Override
            public void onClick(View v) {
                buzzerController.setSwitch(station.getSDKHandler(), 0, new BaseStationCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        dialog.dismiss();
                        buzzerButton.setSelected(false);
                    }

                    @Override
                    public void onFailure(Object obj, int errorCode) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Object obj, int errorCode) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Notification, sleep mode and cloud service detail rows are hidden, and the four remaining
     * entries share one BpiMenuListener, which dismisses the dialog itself. The listener gets the
     * holder's context field, not the context parameter.
     */
    private void showDeviceOptionsDialog(BaseStation station, BpiInfo info, Context context) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setLayout(R.layout.dialog_device_list_ipc_setting);
        dialogBuilder.setSize(ScreenUtils.dp2px(context, 320f), LayoutParams.WRAP_CONTENT);
        dialogBuilder.setText(R.id.tv_dialog_device_name, info.getDeviceName());
        CustomDialog dialog = dialogBuilder.build();
        BpiMenuListener listener = new BpiMenuListener(info, this.context, station, dialog);
        dialog.findViewById(R.id.tv_dialog_notification).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_dialog_sleep_mode).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_cloud_service_detail).setVisibility(View.GONE);
        dialog.setViewClickListener(R.id.tv_dialog_album, listener);
        dialog.setViewClickListener(R.id.tv_dialog_alarm, listener);
        dialog.setViewClickListener(R.id.tv_dialog_palyback, listener);
        dialog.setViewClickListener(R.id.tv_dialog_setting, listener);
        dialog.show();
    }

    /**
     * Rebuilds the list on each call: all children are removed, then one thumbnail is added for
     * each slot 0 to getMaxChannels()-1 whose BpiInfo is non-null, has isOnline() other than -1
     * and a non-empty MAC. Skipped slots keep their index, so a thumbnail's channel count and
     * frame tag are its slot number, not its position in the layout. getBpiInfos() must hold at
     * least getMaxChannels() entries. The handle status is read once per bind before the loop.
     */
    public void bindStation(BaseStation station, Context context) {
        this.station = station;
        int bpiInfosSize = station.getMaxChannels();
        bpiListLayout.removeAllViews();
        int baseStationStatus = EllaRaJNI.CheckHandle(station.getSDKHandler());
        for (int i = 0; i < bpiInfosSize; i++) {
            // Final so the three click lambdas capture this slot's camera; each thumbnail then
            // acts on its own camera even when a view is reused.
            final BpiInfo info = this.station.getBpiInfos()[i];
            if (info != null && info.isOnline() != -1 && !TextUtils.isEmpty(info.getMacAddr())) {
                info.setStation_mac(this.station.getMacAddr());
                BpiStatusView thumbnailView = null;
                // Reuses the slot's earlier thumbnail when it has not been collected; the
                // WeakReference itself may be absent for a slot never bound.
                if (statusViews.get(i) != null) {
                    thumbnailView = statusViews.get(i).get();
                }
                if (thumbnailView == null) {
                    thumbnailView = new BpiStatusView(context);
                }
                thumbnailView.getFrame().setTag(CameraUtils.getBpiFrameTag(station, i));
                thumbnailView.setChannelCount(i);
                thumbnailView.setOnPlyClickListener(() -> startLivePlay(info, context));
                thumbnailView.setOnPlaybackClickListener(() -> openPlayback(info, context));
                thumbnailView.setOnMoreSettingClickListener(() -> onMoreSettingClicked(station, info, context));
                // Frame and play button are disabled while the station or this camera is upgrading
                // firmware or restarting.
                boolean enabled = !station.getIsFirmwareUpgrading() && !station.isReStarting() && !info.getIsFirmwareUpgrading() && !info.isReStarting();
                thumbnailView.setFrameClickable(enabled);
                thumbnailView.setPalyButtonClickable(enabled);
                thumbnailView.setTag(info.getMacAddr());
                // Stored even for a new view so the next bind can reuse it.
                statusViews.put(i, new WeakReference<>(thumbnailView));
                bpiListLayout.addView(thumbnailView);
                // station handle not connected: clear the camera's live status
                if (baseStationStatus != 2) {
                    info.setOnline(-2);
                    info.setWifi_level(-1);
                    info.getBatteryInfo().setLevel(-1);
                    info.getBatteryInfo().setStatus(-1);
                } else if (info.isOnline() == 0) {
                    info.setWifi_level(-1);
                    info.getBatteryInfo().setLevel(-1);
                    info.getBatteryInfo().setStatus(-1);
                }
                // The status fields above are changed on the BpiInfo before bindStatusView, so the
                // view is bound with the adjusted online, signal, battery and station-upgrade
                // values.
                if (station.getIsFirmwareUpgrading()) {
                    info.setStationFirmwareUpgrading(true);
                } else {
                    info.setStationFirmwareUpgrading(false);
                }
                bindStatusView(thumbnailView, info, context, baseStationStatus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the alarm and setting buttons are handled; other ids fall through. buzzerController
        // is created once here and kept for the holder's lifetime, and both buzzer dialogs call
        // it, so this must run before either is shown.
        int id = v.getId();
        switch (id) {
            case R.id.bt_bpi_alarm: {
                if (buzzerController == null) {
                    buzzerController = new NvrMethodImpl();
                }
                showBuzzerSwitchDialog(station);
                break;
            }
            case R.id.ib_bpi_setting: {
                ZendevoApplication.getInstance().putAttribute("global_current_station", station);
                // context is cast to Activity here as well.
                UiUtils.startActivityWithTransition((Activity) context, BaseStationSettingActivity.class, false, true);
                break;
            }
        }
    }


    /**
     * Package-visible so BuzzerSwitchListener can reach it; null until the first alarm-button
     * click.
     */
    NvrMethodImpl buzzerController;


    /**
     * Static, so it holds no holder reference and carries the camera, station and dialog it needs.
     */
    public static class BpiMenuListener implements OnClickListener {

        BpiInfo info;
        Dialog dialog;
        BaseStation station;
        Context context;

        public BpiMenuListener(BpiInfo info, Context context, BaseStation station, Dialog dialog) {
            super();
            this.info = info;
            this.station = station;
            this.context = context;
            this.dialog = dialog;

        }


        /**
         * The channel goes as an extra and the station through the application attribute.
         */
        private void openAlarmSettings(int channel) {
            HashMap<String, Serializable> map = new HashMap<>();
            map.put("setting_bpi_channel", channel);
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            UiUtils.startActivityWithExtrasAndTransition((Activity) context, BpiAlarmSettingActivity.class, false, map, true);
        }

        /**
         * The album screen gets the camera through IntentKeys.KEY_ALBUM_DEVICE, not the station
         * attribute.
         */
        private void openRollAlbum(Context context, BpiInfo info) {
            ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_ALBUM_DEVICE, info);
            Intent intent = new Intent(context, RollActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        private void openCloudPlayback(Activity activity, int channel) {
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            HashMap<String, Serializable> map = new HashMap<>();
            map.put("curren_channel", channel);
            map.put("current_custom_date", new CustomDateCalendar());
            UiUtils.startActivityWithExtras(activity, BSCloudVideoPlayActivity.class, false, map);
        }

        /**
         * A null station returns without launching; the dialog has already been dismissed by
         * onClick.
         */
        private void openSettings(int channel) {
            if (station == null) {
                return;
            }
            HashMap<String, Serializable> map = new HashMap<>();
            map.put("setting_bpi_channel", channel);
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            UiUtils.startActivityWithExtrasAndTransition((Activity) context, BpiSettingActivity.class, false, map, true);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_alarm:
                    if (station == null) {
                        break;
                    }
                    if (!station.checkHandle()) {
                        Toast.makeText(context, context.getString(R.string.setting_logining_device), 0)
                                .show();
                        return;
                    }
                    dialog.dismiss();
                    openAlarmSettings(info.getChannel());
                    break;
                case R.id.tv_dialog_album:
                    dialog.dismiss();
                    openRollAlbum(context, info);
                    break;
                case R.id.tv_dialog_palyback:
                    dialog.dismiss();
                    openCloudPlayback((Activity) context, info.getChannel());
                    break;
                case R.id.tv_dialog_setting:
                    dialog.dismiss();
                    openSettings(info.getChannel());
                    break;
                default:
                    break;
            }
        }

    }

}
