/*
 * Screen for viewing and changing the wireless state and channel of the current NVR. create loads
 * the NVR stored in the application, binds views and starts loadWifiChannel, which fills the
 * channel and enable fields from the device's JSON reply. Clicks reach onViewClicked, which either
 * opens a wheel picker that calls setWifiChannel or calls setWifiEnabled with the toggle's new
 * state. Both setters send the current enable flag and channel together, so each relies on the
 * other field already holding the device's value; on success they update the field they changed,
 * on failure they show a message.
 */
package com.zendevo.zendevo.module.setting;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.common.userwidget.WheelPopupWindow;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NVRWirelessActivity extends BaseActivity {
    /**
     * Picker labels; index i stands for channel i + 1, with the last entry as a fourteenth choice.
     */
    String[] channels;
    @BindView(R.id.rl_channel_selection)
    View rl_channel_selection;
    @BindView(R.id.tb_wireless)
    VariableToggleButton tb_wireless;
    /**
     * 1 means enabled; any other value is treated as disabled when choosing visibility.
     */
    int wifiEnabled;
    /**
     * Zero until loadWifiChannel succeeds with a channel key.
     */
    int channel;

    private NVR nvr;
    private NvrMethodImpl2 nvrService;

    private void initControl() {
        TextView navigateTitle = findViewById(R.id.navigate_title);
        navigateTitle.setText(getResources().getString(R.string.nvr_setting_wireless));


        // Fourteen entries, so the picker's index range is 0 to 13.
        channels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                getString(R.string.other)};
    }

    private void showChannelPicker() {
        WheelPopupWindow menuWindow = new WheelPopupWindow(this, channels);
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.ly),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//底部距底部0个像素
        menuWindow.setWindowAlpha(this, 0.5f);
        menuWindow.setSelectListener(new WheelPopupWindow.OnWheelSelectListener() {
            @Override
            public void onSelect(int index) {
                // Index to channel: picking the label "6" at index 5 sends channel 6, and the last
                // entry at index 13 sends 14.
                setWifiChannel(index + 1);
            }
        });

        // Preselects the wheel at the current channel, the inverse of the index + 1 mapping above.
        menuWindow.setSelectedIndex(channel - 1);
    }

    /**
     * 显示获取设备信息失败的弹窗
     */
    public void showGetDeviceInfoFailed() {
        // Clears the progress indicator first, since failure paths reach here without hiding it
        // themselves.
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
    }

    /**
     * 显示设置数据失败的提示弹窗
     */
    public void showSetFailed() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }

    @Override
    public void create() {

        // May be null; every network method returns early in that case, leaving the screen with
        // default values.
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        nvrService = new NvrMethodImpl2();

        setContentView(R.layout.activity_nvr_wireless);
        ButterKnife.bind(this);
        // Paired with the removal in destroy so the global list does not keep this activity after
        // it ends.
        AppGlobals.foregroundActivities.add(this);
        initControl();
        loadWifiChannel();
    }


    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    public void loadWifiChannel() {

        // Without an NVR no request is made and no progress indicator is shown.
        if (nvr == null)
            return;
        showProgress();
        nvrService.getWifiChannel(nvr.getSDKHandler(), new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                JSONObject res = (JSONObject) o;
                if (res != null) {
                    AppLogger.logDebug("", "get_wifi_channel=" + res.toString());
                    if (res.isNull("ret") == false) {
                        try {
                            String ret = res.getString("ret");
                            // Only a ret of "0" counts as success; a missing ret, any other value
                            // or a JSONException falls through to the failure popup below.
                            if (ret.equals("0")) {
                                if (res.isNull("channel") == false)
                                    channel = res.getInt("channel");
                                if (res.isNull("enable") == false) {
                                    wifiEnabled = res.getInt("enable");
                                    if (tb_wireless != null) {
                                        // The channel row is hidden while wireless is enabled and
                                        // shown otherwise, and the toggle is set to match.
                                        if (wifiEnabled == 1)
                                            rl_channel_selection.setVisibility(View.GONE);
                                        else
                                            rl_channel_selection.setVisibility(View.VISIBLE);
                                        tb_wireless.setChecked(wifiEnabled == 1);
                                    }
                                }

                                // Returning here skips the failure popup; missing channel or
                                // enable keys leave the old values in place.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showGetDeviceInfoFailed();
            }

            @Override
            public void onFailure(Object o, int i) {
                showGetDeviceInfoFailed();
            }

            @Override
            public void onError(Object o, int i) {
                showGetDeviceInfoFailed();
            }
        });

    }

    public void setWifiChannel(final int newChannel) {

        if (nvr == null)
            return;
        showProgress();
        // Sends the stored enable flag unchanged with the new channel, so only the channel is
        // meant to differ.
        nvrService.setMotionEnabled(nvr.getSDKHandler(), wifiEnabled, newChannel, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                JSONObject res = (JSONObject) o;
                if (res != null) {
                    AppLogger.logDebug("", "set_wifi_channel_enable=" + res.toString());
                    if (res.isNull("ret") == false) {
                        try {
                            String ret = res.getString("ret");
                            if (ret.equals("0")) {
                                // The field is updated only after the device confirms, so a failed
                                // set keeps the previous channel for the picker's preselection.
                                channel = newChannel;
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showSetFailed();
            }

            @Override
            public void onFailure(Object o, int i) {
                showSetFailed();
            }

            @Override
            public void onError(Object o, int i) {
                showSetFailed();
            }
        });

    }

    public void setWifiEnabled(final boolean enabled) {

        if (nvr == null)
            return;
        showProgress();
        // Pairs the new flag with the stored channel, the mirror of setWifiChannel.
        nvrService.setMotionEnabled(nvr.getSDKHandler(), enabled ? 1 : 0, channel, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                JSONObject res = (JSONObject) o;
                if (res != null) {
                    AppLogger.logDebug("", "set_wifi_channel_enable=" + res.toString());
                    if (res.isNull("ret") == false) {
                        try {
                            String ret = res.getString("ret");
                            if (ret.equals("0")) {

                                // Stores the confirmed state and applies the same visibility rule
                                // as loadWifiChannel.
                                wifiEnabled = enabled ? 1 : 0;
                                if (wifiEnabled == 1)
                                    rl_channel_selection.setVisibility(View.GONE);
                                else
                                    rl_channel_selection.setVisibility(View.VISIBLE);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showSetFailed();
                // The toggle already flipped on click, so on any failure it is set back to the
                // opposite of the requested state to match the device.
                if (tb_wireless != null)
                    tb_wireless.setChecked(!enabled);
            }

            @Override
            public void onFailure(Object o, int i) {
                showSetFailed();
                if (tb_wireless != null)
                    tb_wireless.setChecked(!enabled);
            }

            @Override
            public void onError(Object o, int i) {
                showSetFailed();
                if (tb_wireless != null)
                    tb_wireless.setChecked(!enabled);
            }
        });

    }

    // 绑定事件.
    @OnClick({R.id.rl_channel_selection, R.id.tb_wireless, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.rl_channel_selection:
                showChannelPicker();
                break;
            case R.id.tb_wireless:
                // Reads the toggle after the click has flipped it, so the value passed is the
                // state the user asked for.
                setWifiEnabled(tb_wireless.isChecked());
                break;
            default:
                break;
        }
    }

}
