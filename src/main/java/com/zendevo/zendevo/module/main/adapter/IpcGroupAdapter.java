/*
 * Turns a mixed device list into ViewPager pages: each camera and NVR becomes one page, and each
 * base station expands into one page per usable channel, with the channel pointing back at its
 * station. loadDevices builds that flat list, getItemType sorts each entry into one of four page
 * kinds, and instantiateItem builds the matching view, loading snapshots through the shared
 * ImageTaskManager. loadDeviceAt reports the selected entry to the same manager. The buttons on a
 * BPI page open live view, cloud playback or a settings dialog. Because getItemPosition always
 * answers POSITION_NONE, each setDevices call rebuilds every page.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.main.compensation.CameraItemBinder;
import com.zendevo.zendevo.module.main.compensation.ImageTaskManager;
import com.zendevo.zendevo.module.main.devicelist.BaseStationViewHolder;
import com.zendevo.zendevo.module.main.devicelist.CameraCardListener;
import com.zendevo.zendevo.module.main.devicelist.NvrCardListener;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class IpcGroupAdapter extends PagerAdapter {
    /**
     * This is the adapter's own list, which loadDevices clears and refills; the caller's list is
     * only read from and is not stored.
     */
    private ArrayList<BaseDevice> devices=new ArrayList<BaseDevice>();
    private String logTag="IpcGroupAdapter";

    private Context context;
    private Handler handler;
    private ImageTaskManager callback;

    public IpcGroupAdapter(Context context, ArrayList<BaseDevice> devices,Handler handler,ImageTaskManager callback) {
        this.context = context;
        this.handler=handler;
        this.callback=callback;
        loadDevices(devices);
    }

    /**
     * Telling the pager that no page keeps its place makes notifyDataSetChanged destroy and
     * re-instantiate every page, so pages built from the old list are dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (devices != null) {
            return devices.size();
        }
        return 0;
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 0: BPI, 1: camera with user tag, 2: other camera, 3: NVR
     */
    public int getItemType(int position) {
        // Shared cameras and cameras with an empty MAC are always kind 2, and only an unshared
        // camera with a MAC and hasusertag equal to 2 is kind 1. Any type other than CAMERA or NVR
        // falls through to 0, and createBpiView later casts that entry to BpiInfo.
        BaseDevice device = devices.get(position);
        if (device.getType() == EDeviceType.CAMERA) {
            Camera camera = (Camera) device;
            if (camera.getShareType() == ESharedType.SHARED) {
                return 2;
            } else {
                return TextUtils.isEmpty(camera.getMacAddr())
                        ? 2
                        : (camera.getHasusertag() == 2 ? 1 : 2);
            }
        } else if (device.getType() == EDeviceType.NVR) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLogger.logDebug(logTag,"destroyItem--------->>>>" + position);
        container.removeView((View) object);
    }

    /**
     * encryptedCamera is true only for kind-1 pages. CameraItemBinder builds a fresh card from a
     * null convertView and stores its CameraCardListener as the tag. The snapshot that callback
     * loads is then drawn into that listener's preview image.
     */
    private View createCameraView(final int position,boolean encryptedCamera) {
        View convertView = CameraItemBinder.bindCameraItem(position,null, encryptedCamera, devices, context, handler);
        CameraCardListener holder = (CameraCardListener) convertView.getTag();
        callback.loadBitmap(CameraUtils.getCameraSnapshotPath((Camera) devices.get(position)), holder.previewImage);
        return convertView;
    }

    private View createNvrView(final int position) {
        NVR nvr = (NVR) devices.get(position);
        NvrCardListener holer = new NvrCardListener(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_view_pager_nvr, null);
        holer.infoText = (TextView) convertView.findViewById(R.id.tv_nvr_name);
        holer.playButton = (ImageButton) convertView.findViewById(R.id.imgbtn_pic);
        holer.thumbnailView = (ImageView) convertView.findViewById(R.id.imgbtn_cameraplay);
        holer.moreIcon = (ImageView) convertView.findViewById(R.id.iv_play_bg);
        holer.statusText = (TextView) convertView.findViewById(R.id.tv_online);
        // The play-background overlay spans the full width and takes a 16:9 height from the screen
        // width; for example, 1080 pixels give 1080 * 9 / 16 = 607.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, AppGlobals.screenWidth * 9 / 16);
        holer.moreIcon.setLayoutParams(layoutParams);

        // A single holder handles all three click targets and reaches the NVR that is set on it
        // just below.
        holer.moreIcon.setOnClickListener(holer);
        holer.thumbnailView.setOnClickListener(holer);
        holer.playButton.setOnClickListener(holer);
        convertView.setTag(holer);
        holer.setNvr(nvr);
        holer.infoText.setText(nvr.getDeviceName());
        // When the handle check passes, the page shows the online drawable, a selected status text
        // and the on label; otherwise it shows the offline set.
        if (nvr.checkHandle()) {
            holer.thumbnailView.setBackgroundResource(R.drawable.camera_online_play);
            holer.statusText.setSelected(true);
            holer.statusText.setText(R.string.s_on);

        } else {
            holer.thumbnailView.setBackgroundResource(R.drawable.camera_unline_play);
            holer.statusText.setSelected(false);
            holer.statusText.setText(R.string.s_off);
        }
        return convertView;

    }

    private View createBpiView(int position) {
        BpiInfo bpiInfo = (BpiInfo) devices.get(position);
        BaseDevice basestation = bpiInfo.getParent();
        BpiStatusView statusView = new BpiStatusView(context);
        statusView.initView();
        statusView.setRadius(ScreenUtils.dp2px(context, 10.0F));
        statusView.setChannelCount(bpiInfo.getChannel());
        statusView.setOnPlyClickListener(() -> {
            onPlayClick(bpiInfo);

        });
        statusView.setOnPlaybackClickListener(() -> {
            onPlaybackClick(bpiInfo);
        });
        statusView.setOnMoreSettingClickListener(() -> {
            onMoreSettingClick(bpiInfo);
        });
        // The frame and play button accept clicks only while neither the station nor this channel
        // is upgrading firmware or restarting.
        boolean flag = !basestation.getIsFirmwareUpgrading() && !basestation.isReStarting()
                && !bpiInfo.getIsFirmwareUpgrading() && !bpiInfo.isReStarting();
        statusView.setFrameClickable(flag);
        statusView.setPalyButtonClickable(flag);
        statusView.setTag(bpiInfo.getMacAddr());
        // Rewrites the shared BpiInfo from the station's SDK handle state. Any status other than 2
        // marks the channel -2 and blanks signal and battery to -1. A status of 2 with the channel
        // reporting 0 blanks only signal and battery. Because loadDevices drops only -1, a channel
        // marked -2 keeps its page on the next load.
        int sdkHandler = basestation.getSDKHandler();
        int status = EllaRaJNI.CheckHandle(sdkHandler);
        if (status != 2) {
            bpiInfo.setOnline(-2);
            bpiInfo.setWifi_level(-1);
            bpiInfo.getBatteryInfo().setLevel(-1);
            bpiInfo.getBatteryInfo().setStatus(-1);
        } else if (bpiInfo.isOnline() == 0) {
            bpiInfo.setWifi_level(-1);
            bpiInfo.getBatteryInfo().setLevel(-1);
            bpiInfo.getBatteryInfo().setStatus(-1);
        }
        // The station's upgrade flag is copied onto the channel before bindInfo reads the
        // BpiInfo.
        if (basestation.getIsFirmwareUpgrading())
            bpiInfo.setStationFirmwareUpgrading(true);
        else
            bpiInfo.setStationFirmwareUpgrading(false);
        statusView.bindInfo(bpiInfo, context, status);
        statusView.setBpiname(bpiInfo.getDeviceName());
        statusView.setSignal(bpiInfo.getWifi_level());
        statusView.setBattery(bpiInfo.getBatteryInfo());

        statusView.setCloudBuySelected(true);

        // The frame is tagged with the same snapshot path that loadBitmap is asked to draw into
        // it.
        statusView.getFrame().setTag(CameraUtils.getBpiSnapshotPath(bpiInfo));
        callback.loadBitmap(CameraUtils.getBpiSnapshotPath(bpiInfo), statusView.getFrame());
        return statusView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLogger.logDebug(logTag,"instantiateItem--------->>>>" + position);
        View convertView = null;
        final int itemType = getItemType(position);
        switch (itemType) {
            case 0:
                convertView = createBpiView(position);
                break;
            case 1:
                convertView = createCameraView(position, true);
                break;
            case 2:
                convertView = createCameraView(position, false);
                break;
            case 3:
                convertView = createNvrView(position);
                break;
        }
        // Each page gets id 10000 + position, so page 3 becomes 10003; the view itself is added
        // and returned as the page key.
        convertView.setId(position + 10000);
        container.addView(convertView);
        return convertView;
    }
    /**
     * Reports the device at this position as selected. BPI pages report their parent station. A
     * pager with no page (a base station without battery cameras) has none to report.
     */
    public void loadDeviceAt(int position) {
        // This check also covers an empty list, where page 0 does not exist. Dispatch goes by
        // getType, and each helper passes null as the second argument to the manager. An entry of
        // any type other than CAMERA, NVR or BPI reports nothing.
        if (position >= devices.size()) return;
        BaseDevice device = devices.get(position);
        if (device.getType() == EDeviceType.CAMERA) {
            onCameraSettingClick((Camera) device);
        } else if (device.getType() == EDeviceType.NVR) {
            onNvrSettingClick((NVR) device);
        } else if (device.getType() == EDeviceType.BPI) {
            onStationSettingClick(((BpiInfo) device).getParent());
        }
    }

    private void onStationSettingClick(BaseStation station) {
        callback.loadBaseStation(station, null);
    }

    private void onCameraSettingClick(Camera camera) {
        callback.loadCamera(camera, null);
    }

    private void onNvrSettingClick(NVR nvr) {
        callback.loadNvr(nvr, null);
    }

    private void onPlayClick(BpiInfo bpiInfo) {
        // A channel at -1 ignores the tap. Any other value, including the -2 set in createBpiView,
        // opens live view.
        if (bpiInfo.isOnline() == -1) {
        } else {
            openLiveVideo(bpiInfo);
        }
    }

    /**
     * 播放
     */
    private void openLiveVideo(BpiInfo bpiInfo) {
        // The station travels through the application-wide attribute store and the channel travels
        // as an extra. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
        // Activity.
        Intent intent = new Intent(context, BpiLiveVideoActivity.class);
        intent.putExtra("curren_channel", bpiInfo.getChannel());
        ZendevoApplication.getInstance().putAttribute("global_current_station", bpiInfo.getParent());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openPlayback(BpiInfo bpiInfo) {
        ZendevoApplication.getInstance().putAttribute("global_current_station", bpiInfo.getParent());
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("curren_channel", bpiInfo.getChannel());
        CustomDateCalendar curCustomDate = new CustomDateCalendar();
        data.put("current_custom_date", curCustomDate);
        // Casts context to Activity, so the adapter must be given an Activity context for playback
        // to open. The extras carry the channel and a new CustomDateCalendar, and the station goes
        // through the attribute store as in live view.
        UiUtils.startActivityWithExtras((Activity) context, BSCloudVideoPlayActivity.class, false, data);
    }

    private void onPlaybackClick(BpiInfo bpiInfo) {
        openPlayback(bpiInfo);
    }

    private void onMoreSettingClick(BpiInfo bpiInfo) {
        showSettingDialog(bpiInfo);
    }

    /**
     * The parameter is the BpiInfo whose name heads the dialog. The notification, sleep mode and
     * cloud service rows are hidden. Taps on album, alarm, playback and setting all go to one
     * BpiMenuListener, which also holds the dialog.
     */
    private void showSettingDialog(BpiInfo string) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
        builder.setLayout(R.layout.dialog_device_list_ipc_setting);
        builder.setSize(ScreenUtils.dp2px(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setText(R.id.tv_dialog_device_name, string.getDeviceName());
        CustomDialog dialog = builder.build();
        BaseStationViewHolder.BpiMenuListener bpiMenuListener = new BaseStationViewHolder.BpiMenuListener(string, context, string.getParent(), dialog);
        dialog.findViewById(R.id.tv_dialog_notification).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_dialog_sleep_mode).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_cloud_service_detail).setVisibility(View.GONE);
        dialog.setViewClickListener(R.id.tv_dialog_album, bpiMenuListener);
        dialog.setViewClickListener(R.id.tv_dialog_alarm, bpiMenuListener);
        dialog.setViewClickListener(R.id.tv_dialog_palyback, bpiMenuListener);
        dialog.setViewClickListener(R.id.tv_dialog_setting, bpiMenuListener);
        dialog.show();
    }

    /**
     * Reloads and then notifies. Because of POSITION_NONE, the pager rebuilds every page rather
     * than only the changed ones.
     */
    public void setDevices(ArrayList<BaseDevice> devices) {
        loadDevices(devices);
        notifyDataSetChanged();
    }
    private  void loadDevices(ArrayList<BaseDevice> devices){
        // A null or empty input leaves the current list untouched, so the pages from the previous
        // load stay.
        if (devices != null && devices.size()>0) {
            this.devices.clear();
            for (int i = 0; i < devices.size(); i++) {
                BaseDevice baseDevice = devices.get(i);
                if ((baseDevice instanceof Camera) || (baseDevice instanceof NVR)) {
                    this.devices.add(baseDevice);
                } else if (baseDevice instanceof BaseStation) {
                    BaseStation baseStation = (BaseStation) baseDevice;
                    int channel = baseStation.getMaxChannels();
                    AppLogger.logDebug(logTag, "parseDevices  ((BaseStation) device).getDeviceCount()= " + ((BaseStation) baseDevice).getDeviceCount());
                    // Reads getMaxChannels slots of getBpiInfos, so that array must be at least
                    // that long. A slot is kept only when it is not null, not offline (-1) and has
                    // a non-empty MAC. Its parent is set here because createBpiView and
                    // loadDeviceAt read it later.
                    for (int j = 0; j < channel; j++) {
                        BpiInfo bpiInfo = baseStation.getBpiInfos()[j];
                        if (bpiInfo != null) {
                            if (bpiInfo.isOnline() != -1 && !TextUtils.isEmpty(bpiInfo.getMacAddr())) {
                                bpiInfo.setParent(baseStation);
                                this.devices.add(bpiInfo);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Scales only the page height. Pages beyond one width get 0.9, and pages within one width get
     * 1 - 0.3 * |position|, so position -0.5 gives 0.85 and an edge at ±1 gives 0.7.
     */
    public static class ScaleTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleY(.9f);
            } else if (position <= 1) {
                float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));
                if (position < 0) {
                    float scaleX = 1 + 0.3f * position;
                    AppLogger.logDebug("google_lenve_fb", "transformPage: scaleX:" + scaleX);
                    page.setScaleY(scaleX);
                } else {
                    float scaleX = 1 - 0.3f * position;
                    page.setScaleY(scaleX);
                }

            }
        }
    }

    /**
     * Between -1 and 1, both height scale and alpha rise linearly to full at the centre. For
     * example, position 0.5 gives 0.92 + 0.08 * 0.5 = 0.96 scale and 0.9 + 0.1 * 0.5 = 0.95 alpha.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.92f;
        private static final float MIN_ALPHA = 0.9f;

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            } else if (position == 0) {
                view.setScaleY(1);
                view.setAlpha(1f);
            } else if (position <= 1) { // [-1,1]

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA)
                        * (1 - Math.abs(position));

                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);

            } else {
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }

        }
    }

}
