/*
 * Shows live video from the channels of one NVR in a pager of frames. One frame is selected at a
 * time, and the controls (flip, mirror, record, resolution, sound, capture) act on that frame.
 * create reads the NVR from the global "global_current_nvr" attribute. onResume logs in through
 * LoginResultCallback, which on success calls loadChannelViews to build one NvrLiveVideoView2 per
 * channel and reconnect the shown frames, then loadDevInfo for the firmware check. Frame views
 * report back through the LiveVideoExtendsListener methods, and each ignores frames other than
 * selectedFrame. Full screen follows the real orientation: buttons only request one, and
 * onConfigurationChanged switches the views.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DropDownPopup;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveVideoView2;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.device.event.DeviceEventAdapter;
import com.zendevo.zendevo.device.event.DeviceEventManager;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.presenter.NVRAudioPlayPresenter;
import com.zendevo.zendevo.module.setting.NVRSettingActivity;
import com.zendevo.zendevo.request.NvrFirmwareLatestRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NVRLiveVideoActivity3 extends BaseFragmentActivity implements NvrLiveVideoView2.LiveVideoExtendsListener {

    @BindView(R.id.nvr_live_video_window)
    QuaterViewPager mNvrViewPager;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_page_dot)
    LinearLayout ll_page_dot;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.live_video_snap_view_nvr)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.iv_recording_time_nvr)
    Chronometer iv_recording_time;
    @BindView(R.id.rl_recording_detail_nvr)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status_nvr)
    ImageView iv_recording_status;
    @BindView(R.id.cb_menu_record_nvr)
    CheckBox cb_menu_record;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.fosnvr_ib_flip)
    ImageButton fosnvr_ib_flip;
    @BindView(R.id.fosnvr_ib_mirror)
    ImageButton fosnvr_ib_mirror;
    @BindView(R.id.ll_nvr_live_video_menu_layout)
    RelativeLayout ll_nvr_live_video_menu_layout;
    @BindView(R.id.ll_nvr_live_video_operate_layout)
    LinearLayout ll_nvr_live_video_operate_layout;
    @BindView(R.id.i_bar)
    FrameLayout i_bar;
    @BindView(R.id.ib_menu_devide_nvr)
    ImageButton ib_menu_devide_nvr;

    @BindView(R.id.ib_full_screen_return_nvr)
    ImageButton full_screen_return;

    @BindView(R.id.ib_menu_single_nvr)
    ImageButton ib_menu_single_nvr;
    @BindView(R.id.ib_menu_quater_nvr)
    ImageButton ib_menu_quater_nvr;
    @BindView(R.id.ib_menu_nine_nvr)
    ImageButton ib_menu_nine_nvr;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;
    @BindView(R.id.ib_menu_capture_nvr)
    ImageButton ib_menu_capture_nvr;
    @BindView(R.id.ib_sound)
    ImageButton ib_sound;
    @BindView(R.id.ll_nvr_live_video_operate_layout1)
    LinearLayout ll_nvr_live_video_operate_layout1;
    @BindView(R.id.ly_fosnvr)
    View ly_fosnvr;
    @BindView(R.id.ly_jgnvr)
    View ly_jgnvr;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;

    /**
     * Written only by showFullScreenViews and showNotFullScreenViews; toggleFullScreen and
     * onBackPressed read it to choose which orientation to request.
     */
    private boolean fullScreen = false;
    private DropDownPopup resolutionPopup;
    /**
     * Resolution labels indexed by stream mode in onStreamModeChanged; reloaded each time the
     * popup opens.
     */
    private String[] resolutionItems = null;

    private boolean soundOn = false;

    /**
     * Non-null only while sound plays: startAudio creates it if absent, and stopAudio stops it and
     * drops it.
     */
    NVRAudioPlayPresenter audioPlayer = null;

    /**
     * Package-visible so LoginResultCallback can read it. It is null when nothing was stored under
     * the global attribute, in which case initNvrView returns before configuring any view.
     */
    NVR nvr;
    /**
     * Index into both the pager's children and nvrIpcInfos, so the two must stay in step. Set to 0
     * when channels load and changed by onItemSelected.
     */
    private int selectedFrame;

    /**
     * Night-mode bits of the configuration last applied, passed to UiUtils.applyThemeIfChanged so
     * re-theming happens only when they change.
     */
    private int uiMode;
    /**
     * Null until the first successful login. loadChannelViews assigns it once, and later logins
     * only reconnect existing frames.
     */
    private List<NVRIPCInfo> nvrIpcInfos;

    private DeviceEventAdapter deviceEventListener;

    /**
     * Read by LoginResultCallback so login results arriving after pause or destroy are ignored.
     * created is set before super.onCreate and cleared after super.onDestroy.
     */
    boolean created;
    boolean paused;

    /**
     * Returns true when there is no NVR or no channel list, or when the selected channel is not
     * connected; only the last case shows a toast. Every frame control calls this first and does
     * nothing when it returns true. Example: with 4 channels and channel 2 selected but
     * disconnected, it toasts and returns true.
     */
    private boolean isChannelUnavailable() {
        if (nvr != null && nvrIpcInfos != null && nvrIpcInfos.size() != 0) {
            NVRIPCInfo ipc = nvrIpcInfos.get(selectedFrame);
            if (!ipc.connected) {
                ToastUtil.showShortToast(R.string.live_video_conn_device);
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Linear search for the label equal to current. It returns -1 for a null array or no match,
     * and that value is passed to DropDownPopup as the current item. current must not be null.
     */
    private int indexOfResolution(String[] items, String current) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.length; ++i) {
            if (current.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches device info only when the NVR has none, then runs the firmware check. Fetch failures
     * are only logged, so the red dot is left as it was. Uses its own NvrMethodImpl2, separate
     * from the login's.
     */
    final void loadDevInfo(final NVR nvr) {
        final NvrOps nvrOps = new NvrMethodImpl2();
        if (nvr.getDevInfo() == null) {
            nvrOps.getDevInfo(nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object result) {
                    AppLogger.logDebug("", "getDevInfodevInfo loginSucc-->");
                    checkFirmwareUpdate(nvr);
                }

                @Override
                public void onFailure(Object result, int sdkCode) {
                    AppLogger.logDebug("", "getDevInfodevInfo6 onSDKReturnFail-->" + sdkCode);
                }

                @Override
                public void onError(Object result, int error) {
                    AppLogger.logDebug("", "getDevInfodevInfo6 onNVRLoginFail-->" + error);
                }
            });
        } else {
            checkFirmwareUpdate(nvr);
        }
    }

    /**
     * Returns at once for fos NVRs. Otherwise it asks the server for the latest firmware for the
     * product, sending hardware and firmware versions joined by an underscore (hardware H1 and
     * firmware 2.0 give "H1_2.0"). The reply only sets the visibility of img_reddot.
     */
    private void checkFirmwareUpdate(NVR nvr) {
        if (nvr.isFosNVR()) return;
        String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);

        NvrFirmwareLatestRequest request = new NvrFirmwareLatestRequest(nvr.getDevInfo().productName, currVersion);
        RequestManager.getInstance().addRequest(RequestManager.create(
                new ResponseListener() {  // 设备升级信息
                    @Override
                    public void onResponseFailed(Response2 response, int what, String error) {
                        AppLogger.logDebug("NVRLiveVideoActivity3", "firmwareUpgrade---errorCode-->" + what + ",error-->" + error);
                        // (图片控件为空返回)
                        if (img_reddot == null) return;

                        // Codes 10120, 10121 and 10122 are treated as "latest version", and 10123
                        // and every other code as unknown. Both hide the dot, so every failure
                        // leaves the dot hidden.
                        switch (what) {
                            case 10121:
                            case 10122:
                            case 10120:
                                setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                                break;
                            case 10123:
                                setFirmwareRedDot(EFirmwareVersion.UNKNOW);
                                break;
                            default:
                                setFirmwareRedDot(EFirmwareVersion.UNKNOW);
                                break;
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object result) {
                        JSONObject jsonObject = (JSONObject) result;
                        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRFirmwareUpgradeEntity> " + jsonObject.toString());
                        // 判断是否有新版本
                        if (jsonObject.isNull("firmware")) {
                            AppLogger.logInfo("NVRLiveVideoActivity3", "当前是最新的固件版本。");
                            if (img_reddot != null) {
                                setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                            }
                        } else {
                            try {
                                JSONObject firmware = jsonObject.getJSONObject("firmware");
                                AppLogger.logInfo("NVRLiveVideoActivity3", "datalength =" + firmware.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                if (firmware.length() > 0) {
                                    if (img_reddot != null) {
                                        setFirmwareRedDot(EFirmwareVersion.HASNEWVERSION);
                                    }
                                } else {
                                    AppLogger.logDebug("NVRLiveVideoActivity3", "升级路径有误。");
                                    if (img_reddot != null) {
                                        setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppLogger.logError("NVRLiveVideoActivity3", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                                if (img_reddot != null) {
                                    setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                                }
                            }
                        }
                    }
                }, request).build());
    }

    /**
     * Marks which of the single, quad and nine buttons is selected, based on the pager's frame
     * mode. The nine case applies to any NVR; the quad and single cases change buttons only for
     * fos NVRs.
     */
    private void updateViewModeButtons() {
        if (mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
            if (nvr.isFosNVR()) {
                if (ib_menu_single_nvr != null) {
                    ib_menu_single_nvr.setSelected(false);
                }
                if (ib_menu_quater_nvr != null) {
                    ib_menu_quater_nvr.setSelected(true);
                }
                if (ib_menu_nine_nvr != null) {
                    ib_menu_nine_nvr.setSelected(false);
                }
            }
        } else if (mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()) {
            if (ib_menu_single_nvr != null) {
                ib_menu_single_nvr.setSelected(false);
            }
            if (ib_menu_quater_nvr != null) {
                ib_menu_quater_nvr.setSelected(false);
            }
            if (ib_menu_nine_nvr != null) {
                ib_menu_nine_nvr.setSelected(true);
            }
        } else {
            if (nvr.isFosNVR()) {
                if (ib_menu_single_nvr != null) {
                    ib_menu_single_nvr.setSelected(true);
                }
                if (ib_menu_quater_nvr != null) {
                    ib_menu_quater_nvr.setSelected(false);
                }
                if (ib_menu_nine_nvr != null) {
                    ib_menu_nine_nvr.setSelected(false);
                }
            }
        }
    }


    /**
     * Must run after binding because it touches bound views. It reads the NVR, shows one of the
     * two control layouts by NVR type, and installs the pager listener. Returns before any of this
     * when no NVR is stored.
     */
    private void initNvrView() {
        uiMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute(
                "global_current_nvr", false);
        if (nvr == null) {
            return;
        }

        if (nvr.isFosNVR()) {
            ly_fosnvr.setVisibility(View.VISIBLE);
            ly_jgnvr.setVisibility(View.GONE);
        } else {
            ly_jgnvr.setVisibility(View.VISIBLE);
            ly_fosnvr.setVisibility(View.GONE);
        }

        btn_navigate_right.setVisibility(View.VISIBLE);

        // Each tick reformats the recording timer text through DateUtils.
        iv_recording_time
                .setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        DateUtils.formatChronometer(chronometer);
                    }
                });


        // 清晰度按钮初始设置
        resolutionItems = getResolutionItems();
        // Starts on the first label. onStreamModeChanged replaces it once the selected frame
        // reports its stream type.
        tv_hdsd.setText(resolutionItems[0]);

        // ip channel刷新ui
        mNvrViewPager.setOnpagerChangelistenter(new QuaterViewPager.OnPagerChangeListener() {

            @Override
            public void onPageSelected(int position) {
                highlightPageDot(position);
            }

            // Runs when the layout mode changes the page count; frame is that count and is used to
            // draw the dots. In quad and nine modes the selected frame gets its highlight back; in
            // single mode selectFrame(-1) clears every highlight. The divide button's icon is then
            // picked from mode and NVR type.
            @Override
            public void onPageCountChanged(int frame) {
                showPageDots(frame);
                TypedValue typedValue = new TypedValue();

                updateViewModeButtons();

                if (mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
                    selectFrame(selectedFrame);
                    if (nvr.isFosNVR()) {
                        if (ib_menu_devide_nvr != null) {
                            getTheme().resolveAttribute(R.attr.a_sel_nvr_live_video_single, typedValue,
                                    true);
                            Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                    typedValue.resourceId, null);
                            ib_menu_devide_nvr.setBackground(drawable);
                        }
                    } else {
                        if (ib_menu_devide_nvr != null) {
                            getTheme().resolveAttribute(R.attr.a_sel_nvr_live_video_quater, typedValue,
                                    true);
                            Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                    typedValue.resourceId, null);
                            ib_menu_devide_nvr.setBackground(drawable);
                        }
                    }
                } else if (mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()) {

                    selectFrame(selectedFrame);
                    if (ib_menu_devide_nvr != null) {
                        getTheme().resolveAttribute(R.attr.a_sel_live_video_nine_nvr, typedValue,
                                true);
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                typedValue.resourceId, null);
                        ib_menu_devide_nvr.setBackground(drawable);
                    }
                } else {
                    selectFrame(-1);
                    if (nvr.isFosNVR()) {
                        getTheme().resolveAttribute(R.attr.a_sel_nvr_live_video_quater,
                                typedValue, true);
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                typedValue.resourceId, null);
                        // This branch has no null check on ib_menu_devide_nvr, unlike the quad and
                        // nine branches.
                        ib_menu_devide_nvr.setBackground(drawable);
                    } else {
                        getTheme().resolveAttribute(R.attr.a_sel_nvr_live_video_single,
                                typedValue, true);
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                                typedValue.resourceId, null);
                        ib_menu_devide_nvr.setBackground(drawable);
                    }
                }
            }

            @Override
            public void onItemSelected(int frame) {
                stopAudio();
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame)).setFrameSelected(false);
                selectedFrame = frame;
                if (mNvrViewPager.getFrame() != ENVRViewType.SINGLE.ordinal()) {
                    selectFrame(selectedFrame);
                }
                updateFrameControls(frame);
            }

            @Override
            public void onVisibleItemsChanged(ArrayList<Integer> oldFrames,
                          ArrayList<Integer> newFrames) {

                // The two buffers only build log lines; the first lists all frames and the second
                // the closed and opened ones.
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();

                buffer.append("oldFrames:");
                buffer2.append("close:");
                stopAudio();

                for (int i = 0; i < oldFrames.size(); i++) {
                    buffer.append(oldFrames.get(i) + ",");

                    if (!newFrames.contains(oldFrames.get(i))) {
                        ((NvrLiveVideoView2) mNvrViewPager.getChildAt(oldFrames.get(i)))
                                .stopLive();
                        ((NvrLiveVideoView2) mNvrViewPager.getChildAt(oldFrames.get(i)))
                                .setPreserveEGLContextOnPause(true);
                        buffer2.append(oldFrames.get(i) + ",");
                    }
                }

                buffer.append("newFrames:");
                buffer2.append("open:");

                for (int i = 0; i < newFrames.size(); i++) {
                    buffer.append(newFrames.get(i) + ",");

                    if (!oldFrames.contains(newFrames.get(i))) {
                        ((NvrLiveVideoView2) mNvrViewPager.getChildAt(newFrames
                                .get(i))).reconnect();
                        ((NvrLiveVideoView2) mNvrViewPager.getChildAt(newFrames
                                .get(i))).setPreserveEGLContextOnPause(false);
                        buffer2.append(newFrames.get(i) + ",");
                    }
                }

                Log.e("mapleowl", buffer.toString());
                Log.e("mapleowl", buffer2.toString());
            }
        });
    }

    /**
     * Rebuilds the dot row from scratch. A count of 0 or 1 leaves it empty, so a single page shows
     * no indicator. Each dot has a 15-pixel left margin, and highlightPageDot later colors them.
     */
    private void showPageDots(int frame) {

        ll_page_dot.removeAllViews();
        int count = frame;
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 0, 0, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(R.drawable.live_nvr_slider_dot);

            ll_page_dot.addView(dot);
        }

    }

    /**
     * Called after each successful login. The first call adds one frame view per channel, shows
     * and selects frame 0, and draws the dots. Every call then reconnects the shown frames.
     * nvrIpcInfos is assigned even when the list is empty, so later calls skip the build step.
     */
    final void loadChannelViews() {
        if (nvrIpcInfos == null) {
            nvrIpcInfos = nvr.getNvripcInfos();
            if (nvr.getNvripcInfos().size() > 0) {
                for (int i = 0; i < nvrIpcInfos.size(); ++i) {
                    NvrLiveVideoView2 frameView = new NvrLiveVideoView2(this, nvr, i);
                    frameView.setLiveVideoExtendsListener(this);
                    mNvrViewPager.addView(frameView);
                }

                // Frame 0 is registered as shown so the reconnect loop below starts it on this
                // same call.
                mNvrViewPager.getShowedFrames().add(0);
                selectedFrame = 0;
                showPageDots(nvrIpcInfos.size());
                highlightPageDot(0);
            }
        }

        ArrayList<Integer> shownFrames = mNvrViewPager.getShowedFrames();
        StringBuffer buffer = new StringBuffer();
        buffer.append("onResume,frames:");
        for (int i = 0; i < shownFrames.size(); i++) {
            // Skips shown indices that have no child view, such as when no frames were built.
            if (shownFrames.get(i) < mNvrViewPager.getChildCount()) {
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).setPreserveEGLContextOnPause(false);
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).setmIsBack(false);
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).reconnect();
                buffer.append(shownFrames.get(i) + ",");
            }
        }
        AppLogger.logError("mapleowl", buffer.toString());
    }

    /**
     * Switches views only when the real orientation disagrees with fullScreen, then repositions
     * the return button from the new state. Example: landscape while not full screen calls
     * showFullScreenViews, and updateFullScreenReturnMargin(false) then applies full-screen
     * placement.
     */
    private void updateOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullScreen) {
                showFullScreenViews();
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (fullScreen) {
                showNotFullScreenViews();
            }
        }

        // 更改全屏按钮的布局
        updateFullScreenReturnMargin(!fullScreen);

    }

    /**
     * Does nothing unless UiUtils reports the theme changed for the stored uiMode. Each getter
     * index is a position in the attributes list, so reordering the list means updating every
     * index. Example: index 6 is text_style_4_text_color, used for the resolution label.
     */
    private void applyThemeAttributes() {
        if (!UiUtils.applyThemeIfChanged(this, uiMode, false, false)) {
            return;
        }
        CameraUtils.updateStatusBar(this);
        uiMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        int[] attributes = new int[]{
                R.attr.navigate_bar_bg,
                R.attr.text_style_1_text_color,
                R.attr.app_theme_bg,
                R.attr.navigate_bar_left_arrow,
                R.attr.navigate_bar_setting,
                android.R.attr.windowBackground,
                R.attr.text_style_4_text_color,
                R.attr.image_view_style_1_tint,
                R.attr.date_rightarrow_bg,
                R.attr.text_style_9_text_color,
                R.attr.a_sel_nvr_live_video_capture,
                R.attr.a_sel_nvr_live_video_record,
                R.attr.a_sel_nvr_live_video_single,
                R.attr.a_sel_live_video_flip_nvr,
                R.attr.a_sel_live_video_mirror_nvr,
                R.attr.a_sel_live_video_fullscreen_nvr
        };
        TypedArray array = obtainStyledAttributes(attributes);
        // Colors missing from the theme fall back to 0, which is fully transparent.
        int navigateBarBg = array.getColor(0, 0);
        int navigateBarTextColor = array.getColor(1, 0);

        int bg = array.getColor(2, 0);

        final Drawable navigateLeftArrowDrawable = array.getDrawable(3);

        final Drawable navigateRightArrowDrawable = array.getDrawable(4);

        // 码流切换按钮字体颜色
        int nvr_menu_x = array.getColor(6, 0);
        array.getColorStateList(7);

        array.getDrawable(8);
        // 网速指示器（数字）
        int nvr_menu_xx = array.getColor(9, 0);

        Drawable a_sel_nvr_capture = array.getDrawable(10);
        Drawable a_sel_nvr_record = array.getDrawable(11);
        Drawable a_sel_nvr_single = array.getDrawable(12);
        Drawable a_sele_jg_flip = array.getDrawable(13);
        Drawable a_sel_nvr_mirror = array.getDrawable(14);
        Drawable a_sel_nvr_fullscreen = array.getDrawable(15);

        View iBar = findViewById(R.id.i_bar);
        iBar.setBackgroundColor(navigateBarBg);

        navigate_title.setTextColor(navigateBarTextColor);
        iv_navigate_left
                .setImageDrawable(navigateLeftArrowDrawable);
        im_navigate_right
                .setImageDrawable(navigateRightArrowDrawable);
        ll_nvr_live_video_menu_layout.setBackgroundColor(navigateBarBg);

        tv_hdsd.setTextColor(nvr_menu_x);
        iv_net_flow_speed.setTextColor(nvr_menu_xx);

        ib_menu_capture_nvr.setBackground(a_sel_nvr_capture);
        cb_menu_record.setBackground(a_sel_nvr_record);
        ib_menu_devide_nvr.setBackground(a_sel_nvr_single);

        ib_flip.setBackground(a_sele_jg_flip);
        ib_mirror.setBackground(a_sel_nvr_mirror);

        fosnvr_ib_flip.setBackground(a_sele_jg_flip);
        fosnvr_ib_mirror.setBackground(a_sel_nvr_mirror);

        ib_full_screen.setBackground(a_sel_nvr_fullscreen);

        View rootView = getWindow().getDecorView().getRootView();
        rootView.setBackgroundColor(bg);
        // Recycled only after every value has been read, since a recycled TypedArray cannot be
        // read again.
        array.recycle();
    }

    /**
     * Registers at most one listener. When the IPC list updates for a JG NVR, every shown frame is
     * restarted by a stop followed by a reconnect. Other NVR types and handle changes cause
     * nothing.
     */
    private void registerDeviceEvents() {
        if (deviceEventListener == null) {
            deviceEventListener = new DeviceEventAdapter() {
                @Override
                public void onIpcListUpdated(List<NVRIPCInfo> ipcInfos, String nvrMac) {
                    if (nvr == null || !nvr.isJGNVR()) {
                        return;
                    }
                    AppLogger.logDebug("NVRLiveVideoActivity3", "NVRLiveVideo--------------------->>>>>DeviceEventMsg");
                    ArrayList<Integer> shownFrames = mNvrViewPager.getShowedFrames();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("onResume,frames:");
                    for (int i = 0; i < shownFrames.size(); i++) {
                        if (shownFrames.get(i) < mNvrViewPager.getChildCount()) {
                            ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).setPreserveEGLContextOnPause(false);
                            ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).stopLive();
                            ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).reconnect();
                            buffer.append(shownFrames.get(i) + ",");
                        }
                    }
                    AppLogger.logError("mapleowl", buffer.toString());
                }

                @Override
                public void onHandleChanged(String macAddr) {
                }

            };
            DeviceEventManager.getInstance().addListener(deviceEventListener);
        }
    }

    /**
     * 更改全屏按钮的布局
     */
    private void updateFullScreenReturnMargin(boolean exitFullScreen) {
        // Only notched screens change anything here. When exitFullScreen is true, full-screen mode
        // is left and the return button sits 10dp from the top and right. Otherwise full-screen
        // mode is entered and the button is placed half of AppGlobals.notchTop (as dp) from the
        // left and 20dp from the top; norchTop 80 gives 40dp.
        if (CameraUtils.hasNotch(this)) {
            // 适配刘海屏
            if (exitFullScreen) {
                CameraUtils.exitFullScreenMode(NVRLiveVideoActivity3.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) ConvertUtils.dipToPx(10, NVRLiveVideoActivity3.this);
                params.topMargin = (int) ConvertUtils.dipToPx(10, NVRLiveVideoActivity3.this);
                full_screen_return.setLayoutParams(params);
            } else {
                CameraUtils.enterFullScreenMode(NVRLiveVideoActivity3.this);
                AppLogger.logDebug("", "当前的分辨率 Global.norchHeight：" + AppGlobals.notchHeight);
                AppLogger.logDebug("", "当前的分辨率 Global.norchTop：" + AppGlobals.notchTop);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) ConvertUtils.dipToPx(AppGlobals.notchTop / 2, NVRLiveVideoActivity3.this);
                params.topMargin = (int) ConvertUtils.dipToPx(20, NVRLiveVideoActivity3.this);
                full_screen_return.setLayoutParams(params);
            }
        }
    }

    /**
     * Colors the dot at position with the app's variable color and the rest with a theme color
     * (themeStyle 0 picks the light shade). Each dot's background must be a GradientDrawable, or
     * the cast throws.
     */
    private void highlightPageDot(int position) {
        for (int j = 0; j < ll_page_dot.getChildCount(); j++) {
            GradientDrawable grad = (GradientDrawable) ll_page_dot.getChildAt(j).getBackground();
            if (position == j) {
                grad.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
            } else {
                grad.setColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_reverse_80 : R.color.dark_reverse_80));
            }

        }
    }

    /**
     * Highlights only the child whose index equals selectedFrame, so -1 clears every highlight.
     */
    private void selectFrame(int selectedFrame) {
        for (int j = 0; j < mNvrViewPager.getChildCount(); j++) {
            ((NvrLiveVideoView2) mNvrViewPager.getChildAt(j)).setFrameSelected(j == selectedFrame);
        }
    }

    /**
     * Two labels open the popup upward; any other count opens it downward. Choosing item n calls
     * startPlay(n) on the selected frame.
     */
    private void showResolutionPopup() {
        resolutionItems = getResolutionItems();
        if (tv_hdsd == null || resolutionItems == null) {
            return;
        }

        boolean upward = (resolutionItems.length == 2);

        int currSelectItem = indexOfResolution(resolutionItems, tv_hdsd.getText().toString());

        resolutionPopup = new DropDownPopup(this, currSelectItem, resolutionItems, new DropDownPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame)).startPlay(position);
            }
        });

        resolutionPopup.showAsDropDown(tv_hdsd, upward);
    }

    /**
     * Copies the frame's state into the controls. Net speed shows only when the channel is
     * connected, flip and mirror are selected when their state is 1, and record is unchecked. The
     * label then comes from the frame's stream type, but only if frame already equals
     * selectedFrame, as it does from onItemSelected.
     */
    private void updateFrameControls(int frame) {
        NvrLiveVideoView2 video = (NvrLiveVideoView2) mNvrViewPager.getChildAt(frame);
        NVRIPCInfo ipcInfo = nvrIpcInfos.get(frame);

        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(ipcInfo.connected ? View.VISIBLE : View.GONE);
        }

        if (nvr.isFosNVR()) {
            if (fosnvr_ib_flip != null) {
                fosnvr_ib_flip.setSelected(1 == video.flipState);
            }
            if (fosnvr_ib_mirror != null) {
                fosnvr_ib_mirror.setSelected(1 == video.mirrorState);
            }
        } else {
            if (ib_mirror != null) {
                ib_mirror.setSelected(1 == video.mirrorState);
            }
            if (ib_flip != null) {
                ib_flip.setSelected(1 == video.flipState);
            }
        }

        if (cb_menu_record != null) cb_menu_record.setChecked(false);
        onStreamModeChanged(video.streamType, frame);
    }

    /**
     * Only requests an orientation; the views change later in onConfigurationChanged through
     * updateOrientation. Entering needs the selected channel connected, while leaving needs only a
     * loaded channel list.
     */
    private void toggleFullScreen() {
        if (nvr == null ||
                nvrIpcInfos == null ||
                nvrIpcInfos.size() == 0) {
            return;
        }

        if (!fullScreen && !nvrIpcInfos.get(selectedFrame).connected) {
            return;
        }
        if (fullScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

    }

    /**
     * Hides the bar, the menu and both operate layouts, and closes an open resolution popup so it
     * does not float over the video.
     */
    private void showFullScreenViews() {
        AppLogger.logInfo("NVRLiveVideoActivity3", "触发  showFullScreenViews");
        fullScreen = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (full_screen_return != null)
            full_screen_return.setVisibility(View.VISIBLE);

        if (resolutionPopup != null) {
            resolutionPopup.dismiss();
        }
        i_bar.setVisibility(View.GONE);
        ll_nvr_live_video_menu_layout.setVisibility(View.GONE);
        ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
        ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);

    }

    /**
     * Restores the bar, the menu and the first operate layout. The second operate layout stays
     * hidden, so leaving full screen always returns to the first.
     */
    private void showNotFullScreenViews() {
        AppLogger.logInfo("NVRLiveVideoActivity3", "触发  showNotFullScreenViews");
        fullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (full_screen_return != null)
            full_screen_return.setVisibility(View.GONE);

        i_bar.setVisibility(View.VISIBLE);
        ll_nvr_live_video_menu_layout.setVisibility(View.VISIBLE);
        ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Marks sound on and selects the button, but creates a player only when none exists, so a
     * second call keeps the first channel's player.
     */
    private void startAudio(int handle, int channel) {
        soundOn = true;
        ib_sound.setSelected(true);
        if (audioPlayer == null) {
            audioPlayer = new NVRAudioPlayPresenter(handle, channel);
            audioPlayer.start();
        }
    }

    /**
     * Can run repeatedly: it always clears the flag and button and stops a player only if one
     * exists. Called on frame switches, page changes and pause.
     */
    private void stopAudio() {
        soundOn = false;
        ib_sound.setSelected(false);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Besides removing the listener, it stops polling on the shared DeviceEventManager and
     * releases it.
     */
    private void unregisterDeviceEvents() {
        if (deviceEventListener != null) {
            DeviceEventManager.getInstance().removeListener(deviceEventListener);
            DeviceEventManager.getInstance().stopPolling();
            DeviceEventManager.getInstance().release();
            deviceEventListener = null;
        }
    }

    /**
     * The layout must be set before ButterKnife.bind, and binding must happen before initNvrView
     * uses fields. The event listener registered earlier touches views only when an update
     * arrives.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_live_video_view_nvr3);
        registerDeviceEvents();
        // 保持屏幕常亮 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppGlobals.foregroundActivities.add(this);
        ButterKnife.bind(this);
        initNvrView();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * The flip and mirror buttons change only through these callbacks; onClick sends the request
     * but does not toggle them.
     */
    @Override
    public void onFlipChanged(int flip, int frame) {
        if (frame != selectedFrame) {
            return;
        }

        if (nvr.isFosNVR()) {
            if (fosnvr_ib_flip != null) {
                fosnvr_ib_flip.setSelected(1 == flip);
            }
        } else {
            if (ib_flip != null) {
                ib_flip.setSelected(1 == flip);
            }
        }
    }


    /**
     * Does not check img_reddot for null, so callers do before calling it.
     */
    public void setFirmwareRedDot(EFirmwareVersion setType) {
        if (setType == EFirmwareVersion.HASNEWVERSION) {
            img_reddot.setVisibility(View.VISIBLE);
        } else {
            img_reddot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMirrorChanged(int mirror, int frame) {

        if (frame != selectedFrame) {
            return;
        }
        if (nvr.isFosNVR()) {
            if (fosnvr_ib_mirror != null) {
                fosnvr_ib_mirror.setSelected(1 == mirror);
            }
        } else {
            if (ib_mirror != null) {
                ib_mirror.setSelected(1 == mirror);
            }
        }
    }

    @Override
    public void onNetFlow(String netFlowSpeed, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(netFlowSpeed);
        }
    }

    @Override
    public void onRecordingChanged(boolean isRecording, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (isRecording) {
            showRecordingDetail();
        } else {
            hideRecordingDetail();
        }
    }

    public String[] getResolutionItems() {
        return EDefinitionItem.LOWEST.getResolutionItem(this);
    }

    @Override
    public void onConnectState(boolean isConnected, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call makes a fresh NvrOps and a callback that holds it. Called from onResume, and by
     * ReloginCallback and ResetPasswordCallback after their release step.
     */
    public void loginNvr(NVR nvr) {
        if (nvr == null) {
            return;
        }
        NvrOps nvrOps = new NvrMethodImpl2();
        nvrOps.loginDevice(nvr, new LoginResultCallback(this, nvr, nvrOps));
    }

    /**
     * Maps stream mode to a label index, with -1 shown as index 1. Example: mode 0 shows the first
     * label, and modes 1 and -1 both show the second.
     */
    @Override
    public void onStreamModeChanged(int streamMode, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (resolutionItems != null && tv_hdsd != null) {
            tv_hdsd.setText(resolutionItems[streamMode == -1 ? 1 : streamMode]);
        }
    }

    /**
     * Resets the timer base before stopping it, and unchecks record so the checkbox matches.
     */
    public void hideRecordingDetail() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null) cb_menu_record.setChecked(false);
    }

    public void showRecordingDetail() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if (cb_menu_record != null) cb_menu_record.setChecked(true);
    }

    /**
     * The NVR is stored globally before the MAC check, so it stays stored even when the MAC
     * differs and no screen opens.
     */
    @Override
    public void onAccountConfirmRequested(String mac, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (nvr == null) {
            return;
        }
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        if (nvr.getMacAddr().equals(mac)) {
            Map<String, Serializable> extras = new HashMap<>();
            extras.put("live_device_type", EDeviceType.NVR.getValue());
            UiUtils.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, extras);
        }
    }

    @Override
    public void onModifyAccountRequested(String mac, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        if (nvr == null) {
            return;
        }
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        if (nvr.getMacAddr().equals(mac)) {
            UiUtils.startActivity(this, ModifyNVRAccountActivity.class, false);
        }
    }

    /**
     * In full screen, Back rotates to portrait instead of leaving; the views follow in
     * onConfigurationChanged.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every bound button forwards here through the binder, and the view id selects the action.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.i_menu_close_nvr:
                ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);
                ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                break;
            // Sends the opposite of the button's selected state; each flip or mirror case works
            // this way on the selected frame.
            case R.id.ib_flip:
            {
                if (isChannelUnavailable()) return;
                // Sends the opposite of the button's current selected state. Only the later
                // onFlipChanged or onMirrorChanged callback changes the button itself.
                boolean flipOn = !ib_flip.isSelected();
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame))
                        .setNVRFlip(flipOn ? 1 : 0);
            }
            break;
            case R.id.ib_mirror:
            {
                if (isChannelUnavailable()) return;
                boolean mirrorOn = !ib_mirror.isSelected();
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame))
                        .setNVRMirror(mirrorOn ? 1 : 0);
            }
            break;
            case R.id.fosnvr_ib_flip:
            {
                if (isChannelUnavailable()) return;
                boolean flipOn = !fosnvr_ib_flip.isSelected();
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame))
                        .setNVRFlip(flipOn ? 1 : 0);
            }
            break;
            case R.id.fosnvr_ib_mirror:
            {
                if (isChannelUnavailable()) return;
                boolean mirrorOn = !fosnvr_ib_mirror.isSelected();
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame))
                        .setNVRMirror(mirrorOn ? 1 : 0);
            }
            break;
            case R.id.btn_navigate_left:
                UiUtils.closeActivity(this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_navigate_right:
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(NVRLiveVideoActivity3.this, NVRSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // On an unavailable channel the tap's check is undone. Otherwise this case only stops
            // the frame's audio, and onRecordingChanged drives the recording display.
            case R.id.cb_menu_record_nvr:
                if (isChannelUnavailable()) {
                    if (cb_menu_record.isChecked()) {
                        cb_menu_record.setChecked(false);
                    }
                    return;
                }
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame)).stopAudio();
                break;
            case R.id.ib_full_screen:
            case R.id.ib_full_screen_return_nvr:
                toggleFullScreen();
                break;
            // Needs a loaded channel list. Non-fos NVRs toggle between single and quad. Fos NVRs
            // instead sync the mode buttons and swap in the second operate layout, where single,
            // quad and nine are chosen.
            case R.id.ib_menu_devide_nvr:
                if (nvr == null ||
                        nvrIpcInfos == null ||
                        nvrIpcInfos.size() == 0) {
                    return;
                }
                if (!nvr.isFosNVR()) {
                    if (mNvrViewPager.getFrame() == ENVRViewType.SINGLE.ordinal()) {
                        mNvrViewPager.setFrameMode(ENVRViewType.QUATER.ordinal());
                    } else {
                        mNvrViewPager.setFrameMode(ENVRViewType.SINGLE.ordinal());
                    }
                } else {
                    updateViewModeButtons();
                    ll_nvr_live_video_operate_layout1.setVisibility(View.VISIBLE);
                    ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.ib_menu_single_nvr:
                mNvrViewPager.setFrameMode(ENVRViewType.SINGLE.ordinal());
                break;
            case R.id.ib_menu_quater_nvr:
                mNvrViewPager.setFrameMode(ENVRViewType.QUATER.ordinal());
                break;
            case R.id.ib_menu_nine_nvr:
                mNvrViewPager.setFrameMode(ENVRViewType.NINE.ordinal());
                break;
            case R.id.tv_hdsd:
                if (isChannelUnavailable()) return;
                showResolutionPopup();
                break;
            case R.id.ib_menu_capture_nvr:
                if (isChannelUnavailable()) return;
                // The snapshot is taken only when the permission check returns true; request code
                // 2 identifies this request.
                if (PermissionUtils.checkAndRequestPermissions(NVRLiveVideoActivity3.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2)) {
                    ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame)).snapshot();
                }
                break;
            case R.id.ib_sound:
                if (isChannelUnavailable()) return;
                if (PermissionUtils.checkAndRequestPermissions(NVRLiveVideoActivity3.this,
                        new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, 3)) {
                    if (!soundOn) {
                        int ch = ((NvrLiveVideoView2) mNvrViewPager.getChildAt(selectedFrame))
                                .getChannel();
                        // Audio uses the NVR's SDK handle and the selected frame's channel;
                        // tapping again while sound is on stops it.
                        startAudio(nvr.getSDKHandler(), ch);
                    } else {
                        stopAudio();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on rotation and on night-mode change. Orientation views are switched first, then theme
     * attributes are reapplied if the night mode changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        updateOrientation();
        applyThemeAttributes();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRLiveVideo--------------------->>>>>onCreate");
        // Set before super.onCreate so the flag is already true during creation.
        created = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        created = false;
        // Listeners are removed after super.onDestroy; created is cleared first so a late login
        // result is ignored.
        unregisterDeviceEvents();
    }

    /**
     * Each shown frame keeps its EGL context, is marked as in the background, and stops its
     * stream. loadChannelViews undoes all three after the next successful login.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRLiveVideo--------------------->>>>>onPause");
        stopAudio();

        ArrayList<Integer> shownFrames = mNvrViewPager.getShowedFrames();
        StringBuffer buffer = new StringBuffer();
        buffer.append("onPause,frames:");
        for (int i = 0; i < shownFrames.size(); i++) {
            if (shownFrames.get(i) < mNvrViewPager.getChildCount()) {
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).setPreserveEGLContextOnPause(true);
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).setmIsBack(true);
                ((NvrLiveVideoView2) mNvrViewPager.getChildAt(shownFrames.get(i))).stopLive();
                buffer.append(shownFrames.get(i) + ",");
            }
        }
        AppLogger.logError("mapleowl", buffer.toString());
    }

    /**
     * Every resume refreshes the title and starts a fresh login. Channels are built or reconnected
     * only when that login succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (navigate_title != null && nvr != null) {
            navigate_title.setText(nvr.getDeviceName());
        }
        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRLiveVideo--------------------->>>>>onResume");

        loginNvr(nvr);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.logDebug("NVRLiveVideoActivity3", "NVRLiveVideo--------------------->>>>>onStop");
    }

    @Override
    public void onSnapshotSaved(String snapPath, int frame) {
        if (frame != selectedFrame) {
            return;
        }
        // An empty path or a cleared snapshot view means there is nothing to show.
        if (TextUtils.isEmpty(snapPath)) {
            return;
        }
        if (live_video_snap_view == null) {
            return;
        }
        live_video_snap_view.showSnapshot(snapPath, fullScreen, true, nvr);
    }

}
