/*
 * Runs a local-network search for devices and shows exactly one of four panels: the radar, the
 * result list, "no WLAN" or "no camera found". Normally each resume checks Wi-Fi, then starts the
 * radar, which posts a discovery two seconds later. When the "from" extra is "AddCameraOtherWay",
 * discovery starts at once, and empty or failed results leave the screen unchanged. Discovery
 * refills one shared node list, which the adapter renders. Tapping a row reads its node and routes
 * by type to an add screen, passing data through intent extras, the application attribute store or
 * a global. Pending delayed discoveries are cancelled on pause.
 */
package com.zendevo.zendevo.module.add;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.RadarView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.adapter.DiscoveryNodeAdapter;
import com.zendevo.zendevo.request.GetIotDeviceConfigRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.NetworkHelper;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.sdk.DiscoveryNode;
import com.zxing.activity.DeviceCaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the devices discovered in the local WLAN and opens the matching add flow.
 */
public class AddDeviceWlanSearchActivity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.ly_no_wlan)
    LinearLayout lyNoWlan;
    @BindView(R.id.ly_no_camera_found)
    ScrollView lyNoCameraFound;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.ly_radarView)
    LinearLayout lyRadarView;
    @BindView(R.id.new_scan_the_qr_code)
    TextView new_scan_the_qr_code;
    @BindView(R.id.know_how_to_add_your_device)
    TextView know_how_to_add_your_device;

    NetworkHelper wlanHelper;
    DiscoveryNodeAdapter deviceAdapter;

    CameraOps discoveryService;
    /**
     * The adapter is built on this same list object, so the list must be cleared and refilled in
     * place, never reassigned; otherwise the rows would stop following new results.
     */
    ArrayList<DiscoveryNode> discoveredNodes = new ArrayList<DiscoveryNode>();
    boolean isRequesting;

    /**
     * Created while the activity is constructed, so it posts to the main thread and the delayed
     * discovery runs there.
     */
    Handler uiHandler = new Handler();
    /**
     * Null when the launching intent has no "from" extra; every use checks it before comparing.
     */
    private String fromPage;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_device_wlan_search);
        // Binding must follow setContentView, because the lookups search the layout just set.
        // initData must follow binding, because it writes to bound views.
        ButterKnife.bind(this);
        initData();
        // Paired with the removal in releaseResources, so the activity stays in the global set
        // only while its resources are held.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    private void initData() {
        fromPage = getIntent().getStringExtra("from");
        // Each activity instance gets its own discovery service, so repeated searches on one
        // screen share it.
        discoveryService = new ELLARAMethodImpl();
        navigate_title.setText(R.string.add_search_camera_list);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        wlanHelper = new NetworkHelper(AddDeviceWlanSearchActivity.this);
    }

    private void startDiscovery() {
        discoveryService.getDiscoveryList(new CameraCallback() {

            @Override
            public void onSuccess(Object data) {
                // The radar is hidden on any success, even when the guard below rejects the result
                // and leaves the other panels as they were.
                setRadarVisible(false);
                DiscoveryNodeList nodeList = (DiscoveryNodeList) data;
                // nodeCount must not exceed the array length, or the loop would index past the
                // end. For example, a count of 3 with an array of 2 skips the whole update.
                if (nodeList != null && nodeList.nodeList != null && nodeList.nodeCount <= nodeList.nodeList.length) {
                    discoveredNodes.clear();
                    // Only the first nodeCount slots are read, and null slots are skipped. The
                    // list was already cleared, so stale nodes never survive a successful pass.
                    for (int i = 0; i < nodeList.nodeCount; i++) {
                        DiscoveryNode node = nodeList.nodeList[i];
                        if (node == null) {
                            continue;
                        }
                        AppLogger.logError("AddDeviceWlanSearchActivity", "searchCameraInWLAN  name" + node.name+"  type"+node.type);
                        // Only nodes with a supported uid become rows. If 3 nodes arrive and 1 uid
                        // is unsupported, the list shows 2.
                        if (node != null && CameraUtils.isSupportedUid(node.uid)) {
                            discoveredNodes.add(node);
                        }
                    }
                    if (discoveredNodes.size() > 0) {
                        setSearchListVisible(true);
                        // The adapter is created once, on the first non-empty result. Later
                        // results only notify it, since it already holds discoveredNodes.
                        if (deviceAdapter == null) {
                            deviceAdapter = new DiscoveryNodeAdapter(AddDeviceWlanSearchActivity.this, discoveredNodes);
                            lv_camerasearch.setAdapter(deviceAdapter);
                        } else {
                            deviceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Opened from the other add flow: keep the current screen as it is
                        if (fromPage != null && "AddCameraOtherWay".equals(fromPage)) {
                            // The list has just been cleared, so notifying an existing adapter
                            // empties the rows while every panel keeps its current visibility.
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        setSearchListVisible(false);
                        setNoCameraFoundVisible(true);
                    }
                }
            }

            @Override
            public void onFailure() {
                AppLogger.logError("AddDeviceWlanSearchActivity", "onDiscoveryFail");
                // In this mode a failure changes nothing, not even the radar, so whatever the
                // screen showed stays.
                if (fromPage != null && "AddCameraOtherWay".equals(fromPage)) {
                    return;
                }
                setRadarVisible(false);
                setSearchListVisible(false);
                setNoCameraFoundVisible(true);
            }

            @Override
            public void onError(Object errorMsg, int errorCode) {
                // Same rule as onFailure: errors are ignored in this mode, and in the normal mode
                // they end on the "no camera found" panel.
                if (fromPage != null && "AddCameraOtherWay".equals(fromPage)) {
                    return;
                }
                setRadarVisible(false);
                setSearchListVisible(false);
                setNoCameraFoundVisible(true);
            }
        });
    }

    private void setNoCameraFoundVisible(boolean isVisible) {
        if (isVisible) {
            // Only the visibility of this panel changes. Callers hide the other panels themselves,
            // so the order of their calls decides what ends up shown.
            lyNoCameraFound.setVisibility(View.VISIBLE);
        } else {
            lyNoCameraFound.setVisibility(View.GONE);
        }
    }

    private void setNoWlanVisible(boolean isVisible) {
        if (isVisible) {
            lyNoWlan.setVisibility(View.VISIBLE);
        } else {
            lyNoWlan.setVisibility(View.GONE);
        }
    }

    /**
     * Each call with true posts one discovery 2000 ms later, replacing any still pending; calling it with false stops the
     * animation but does not remove a discovery that is already posted.
     */
    private void setRadarVisible(boolean isVisible) {
        if (isVisible) {
            lyRadarView.setVisibility(View.VISIBLE);
            radar.startScan();
            // Clearing everything on the handler before posting means repeated refresh or retry
            // taps still yield one discovery two seconds after the last tap.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    startDiscovery();
                }
            }, 2000);
        } else {
            radar.stopScan();
            lyRadarView.setVisibility(View.GONE);
        }
    }

    private void setSearchListVisible(boolean isVisible) {
        if (isVisible) {
            lySearch.setVisibility(View.VISIBLE);
        } else {
            lySearch.setVisibility(View.GONE);
        }
    }

    private void checkWlanAndSearch() {
        // Both paths hide every panel except the one they show. A connected Wi-Fi goes on to the
        // radar and a delayed discovery, otherwise the "no WLAN" panel appears.
        if (wlanHelper.isWifiConnected()) {
            setSearchListVisible(false);
            setNoWlanVisible(false);
            setNoCameraFoundVisible(false);
            setRadarVisible(true);
        } else {
            setSearchListVisible(false);
            setNoCameraFoundVisible(false);
            setRadarVisible(false);
            setNoWlanVisible(true);
        }
    }

    @OnItemClick(R.id.lv_camerasearch)
    public void onItemClick(View view) {

        try {
            // Expects the row view's tag to hold a DiscoveryNode. A null or different tag throws
            // when it is cast or read, and the catch at the end logs the error instead of
            // crashing.
            DiscoveryNode node = (DiscoveryNode) view.getTag();

            // The node type selects the flow: 0, 1000 and 1004 go to AddCameraControl, 2 to
            // AddFosNVRControl, 1001 to AddFosNVRControl, 1002 to AddStationControl and 1005 to the
            // ringbell flow after a server request. Other types open nothing.
            if (node.type == 1000 || node.type == 0 || node.type == 1004) {
                Map<String, Serializable> params = new HashMap<>();
                params.put("add_device_mac", node.mac);
                params.put("add_device_ip", node.ip);
                params.put("add_device_ipport", node.port);
                params.put("add_device_uid", node.uid);
                // The fixed value 8 is also used for setAddNvrType and addStationType below, so
                // the three flows receive the same marker.
                params.put("add_device_type", 8);

                // Checks run in order and the first match wins. A uid passing several checks
                // becomes a doorbell first, and type 1004 is a doorbell whatever its uid.
                if (CameraUtils.isDoorbellUid(node.uid) || node.type == 1004) {
                    // The enum's ordinal is stored, so reordering the EAddCameraType constants
                    // changes the number the next screen receives.
                    params.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                } else if (CameraUtils.isFloodlightUid(node.uid)) {
                    params.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                } else if (CameraUtils.isSpotlightUid(node.uid)) {
                    params.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                } else {
                    params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                }
                UiUtils.startActivityWithExtras(AddDeviceWlanSearchActivity.this, AddCameraControl.class, false, params);
            } else if (node.type == 2) {
                NVR nvr = new NVR();
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].mac=" + node.mac);
                nvr.setMacAddr(node.mac);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].ip=" + node.ip);
                nvr.setIp(node.ip);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].port=" + node.port);
                nvr.setIpPort(node.port);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].name=" + node.name);
                nvr.setDeviceName(node.name);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].type=" + node.type);
                nvr.setDeviceType(ECameraType.getType(node.type));
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].uid=" + node.uid);
                nvr.setUid(node.uid);
                // The NVR goes through the application attribute store rather than the intent.
                // takeAttribute is called on the key, with its result ignored, before the new NVR
                // is put there.
                nvr.setAddNvrType(8);
                ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
                ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                UiUtils.startActivity(AddDeviceWlanSearchActivity.this, AddFosNVRControl.class, false);
            } else if (node.type == 1001) {

                // Same steps as the type 2 branch. The only difference is the device type that
                // ECameraType.getType derives from node.type.
                NVR nvr = new NVR();
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].mac=" + node.mac);
                nvr.setMacAddr(node.mac);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].ip=" + node.ip);
                nvr.setIp(node.ip);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].port=" + node.port);
                nvr.setIpPort(node.port);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].name=" + node.name);
                nvr.setDeviceName(node.name);
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].type=" + node.type);
                nvr.setDeviceType(ECameraType.getType(node.type));
                AppLogger.logInfo("AddDeviceWlanSearchActivity", "nodeList.nodeList[i].uid=" + node.uid);
                nvr.setUid(node.uid);
                nvr.setAddNvrType(8);
                ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
                ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
                UiUtils.startActivity(AddDeviceWlanSearchActivity.this, AddFosNVRControl.class, false);
            } else if (node.type == 1002) {
                BaseStation baseStation = new BaseStation();
                baseStation.setMacAddr(node.mac);
                baseStation.setUid(node.uid);
                baseStation.setDeviceName(node.name);
                baseStation.setIp(node.ip);
                baseStation.setPort(node.port);
                baseStation.setDdns(node.dns);
                // The base station travels through a static global. Only addStationType goes as an
                // extra, so the next screen depends on this assignment happening first.
                AppGlobals.currentBaseStation = baseStation;
                Map<String, Serializable> params = new HashMap<>();
                params.put("addStationType", 8);
                UiUtils.startActivityWithExtras(AddDeviceWlanSearchActivity.this, AddStationControl.class, false, params);
            } else if (node.type == 1005) {
                // Fetch the device's server info before opening the ringbell add flow
                GetIotDeviceConfigRequest getDevConfig = new GetIotDeviceConfigRequest(node.mac, "mqtt");
                // The callbacks run after onItemClick has returned, so the surrounding try and
                // catch do not cover them. Each callback handles its own failures with a toast.
                ResponseListener listener = new ResponseListener() {

                    @Override
                    public void onResponseFailed(Response2 request, int errorCode, String errorMsg) {
                        isRequesting = false;
                        ToastUtil.showShortToast(R.string.s_dev_info_mac_is_null);
                    }

                    @Override
                    public void onResponseSucceed(Response2 request, Object response) {
                        isRequesting = false;
                        try {
                            JSONObject object = (JSONObject) response;
                            String ivid = null;
                            String ip = null;
                            int port = 0;
                            // isNull is true both for an absent key and for a JSON null, so each
                            // field is optional. A missing field keeps its null or 0 default.
                            if (!object.isNull("ivid")) {
                                ivid = object.getString("ivid");
                            }

                            if (!object.isNull("devServerInfo")) {
                                JSONObject serverinfo = object.getJSONObject("devServerInfo");
                                if (!serverinfo.isNull("ipOrHost")) {
                                    ip = serverinfo.getString("ipOrHost");
                                }
                                if (!serverinfo.isNull("port")) {
                                    port = serverinfo.getInt("port");
                                }
                            }

                            // All three values are required, and port 0 counts as missing. For
                            // example, ivid "a", ipOrHost "h" and no port gives port 0, which
                            // shows the toast instead of opening the screen.
                            if (!TextUtils.isEmpty(ivid) && !TextUtils.isEmpty(ip) && port != 0) {
                                Map<String, Serializable> params = new HashMap<>();
                                params.put("iot_device_ivid", ivid);
                                params.put("iot_device_ip", ip);
                                params.put("iot_device_port", port);
                                // node is captured from the tapped row, so the MAC sent on is the
                                // one the request was made for.
                                params.put("iot_device_mac", node.mac);
                                UiUtils.startActivityWithExtras(AddDeviceWlanSearchActivity.this, AddRingbellActivity.class, false, params);
                            } else {
                                ToastUtil.showShortToast(R.string.s_dev_info_mac_is_null);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast(R.string.s_dev_info_mac_is_null);
                            e.printStackTrace();
                        }

                    }
                };
                // The request is only queued here. The ringbell screen opens later, from the
                // success callback, if the response holds all three values.
                RequestManager.getInstance().addRequest(RequestManager.create(listener, getDevConfig).build());
            }
            // Logged for every tap that reaches this line, including node types that match no
            // branch. It is skipped when an exception was thrown above.
            AnalyticsTracker.getInstance().logEvent("WLANSearch_IPC", null, null);
        } catch (Exception e) {
            AppLogger.logError("AddDeviceWlanSearchActivity", "搜索设备列表的item点击错误：" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so coming back from an add screen starts a new
        // search. In this mode there is no Wi-Fi check or radar, and both QR-related links are
        // hidden.
        if (fromPage != null && "AddCameraOtherWay".equals(fromPage)) {
            startDiscovery();
            new_scan_the_qr_code.setVisibility(View.GONE);
            know_how_to_add_your_device.setVisibility(View.GONE);
        } else {
            checkWlanAndSearch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a discovery posted by the radar so it cannot fire while the activity is paused.
        // A discovery already running still calls back.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_refresh, R.id.go_to_set, R.id.on_wlan_try_again, R.id.scan_the_qr_code, R.id.new_scan_the_qr_code, R.id.on_device_try_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left://返回
                finish();
                break;
            case R.id.btn_navigate_refresh:
                // Refresh follows the same split as onResume: immediate discovery in the other-way
                // mode, otherwise the Wi-Fi check and the radar delay.
                if (fromPage != null && "AddCameraOtherWay".equals(fromPage)) {
                    startDiscovery();
                } else {
                    checkWlanAndSearch();
                }
                break;
            case R.id.go_to_set:
                // Leaves the screen for the system Wi-Fi settings. The search reruns through
                // onResume on return.
                wlanHelper.openWifiSettings();
                break;
            case R.id.scan_the_qr_code:
                //二维码扫描
                UiUtils.startActivity(this, DeviceCaptureActivity.class, false);
                AnalyticsTracker.getInstance().logEvent("WLANSearch_ScanQRCode", null, null);

                break;
            // Both retry buttons rerun the full Wi-Fi check, even in the other-way mode, where
            // refresh would call startDiscovery directly.
            case R.id.on_wlan_try_again:
                checkWlanAndSearch();
                break;
            case R.id.on_device_try_again:
                checkWlanAndSearch();
                break;
            case R.id.new_scan_the_qr_code:
                // Does the same as scan_the_qr_code, including the analytics event, so both
                // entries count as one action.
                UiUtils.startActivity(this, DeviceCaptureActivity.class, false);
                AnalyticsTracker.getInstance().logEvent("WLANSearch_ScanQRCode", null, null);
                break;
            default:
                break;
        }
    }

}
