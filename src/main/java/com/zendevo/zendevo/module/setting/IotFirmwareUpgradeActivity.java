/*
 * Drives a three-step cloud firmware upgrade for the current camera from three buttons: one query
 * fetches an upgrade link, one call submits it, and one call asks for the result. The query stores
 * downloadUri and detailsId in fields, and the other two steps read those fields. So they only
 * send anything after a successful query in the same activity instance; before that they show a
 * toast and return. Each step posts one request through the shared RequestManager and reports the
 * outcome only by toast. The camera is read from the application's global attribute store when the
 * layout is built.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.IotFirmwareUpgrade;
import com.zendevo.zendevo.request.IotFirmwareUpgradeQueryRequest;
import com.zendevo.zendevo.request.IotFirmwareUpgradeStatusRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IotFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current camera, set in create(); all three request builders take the ivid from this field,
     * not from their camera parameter.
     */
    private Camera camera;

    /**
     * Filled by a successful upgrade query; while it is null or empty, both the perform step and
     * the status step stop at their guards.
     */
    private String detailsId;

    /**
     * Filled by a successful upgrade query and read only by performUpgrade.
     */
    private String downloadUri;

    /**
     * Sends the upgrade-link query with the camera's ivid and the firmware and hardware versions
     * from its device info, so the device info must already be loaded; onClick ensures this before
     * calling.
     */
    private void queryUpgradeInfo(Camera camera) {
        DevInfo devInfo = camera.getDeviceInfo();

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String errMsg) {
                Toast.makeText(getApplicationContext(), "获取升级链失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseSucceed(Response2 response, Object responseObj) throws JSONException {
                JSONObject jRes = (JSONObject)responseObj;
                if (jRes == null) {
                    return;
                }

                // Only the first element of the data array is read; a missing or null data key, or
                // an empty array, leaves both fields as they were and shows no toast.
                if (!jRes.isNull("data")) {
                    JSONArray jDataList = jRes.getJSONArray("data");

                    if (jDataList.length() > 0) {
                        JSONObject jData = (JSONObject) jDataList.get(0);

                        // Each key is copied only when present, so a reply without one keeps the
                        // value stored by an earlier query.
                        if (!jData.isNull("downloadUri")) {
                            downloadUri = jData.getString("downloadUri");
                        }

                        if (!jData.isNull("detailsId")) {
                            detailsId = jData.getString("detailsId");
                        }

                        Toast.makeText(getApplicationContext(), "获取升级链成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new IotFirmwareUpgradeQueryRequest(this.camera.getIvid(), devInfo.firmwareVer, devInfo.hardwareVer)).build());
    }

    private void performUpgrade(Camera camera, String downloadUri, String detailsId) {
        // TextUtils.isEmpty treats null as empty, so pressing the perform button before any
        // successful query shows the toast and sends nothing.
        if (TextUtils.isEmpty(downloadUri) || TextUtils.isEmpty(detailsId)) {
            Toast.makeText(getApplicationContext(), "升级链信息为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The result of the cloud call is only shown by toast; the stored link and detailsId are
        // kept, so the same upgrade can be submitted again.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String errMsg) {
                Toast.makeText(getApplicationContext(), "调用云平台升级接口失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseSucceed(Response2 response, Object responseObj) {
                Toast.makeText(getApplicationContext(), "调用云平台升级接口成功", Toast.LENGTH_SHORT).show();
            }
        }, new IotFirmwareUpgrade(this.camera.getIvid(), downloadUri, detailsId)).build());
    }

    private void queryUpgradeResult(Camera camera, String detailsId) {
        // The status request needs only detailsId; null or empty means no query has succeeded yet.
        if (TextUtils.isEmpty(detailsId)) {
            Toast.makeText(getApplicationContext(), "detailsId为空", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String errMsg) {
                Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseSucceed(Response2 response, Object responseObj) {
                JSONObject jRes = (JSONObject)responseObj;

                // The status is shown only when the upgradeStatu key is present and non-null;
                // optInt yields 0 if that value is not a number.
                if (!jRes.isNull("upgradeStatu")) {
                    Toast.makeText(getApplicationContext(), "upgradeStatus:" + jRes.optInt("upgradeStatu"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new IotFirmwareUpgradeStatusRequest(this.camera.getIvid(), detailsId)).build());
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_iot_firmware_upgrade);

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        findViewById(R.id.bt_query_upgrade).setOnClickListener(this);
        findViewById(R.id.bt_perform_upgrade).setOnClickListener(this);
        findViewById(R.id.bt_query_upgrade_result).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_query_upgrade:
                // The query needs the firmware and hardware versions, so load the device info first if missing
                if (camera.getDeviceInfo() == null) {
                    ELLARAMethodImpl commandSender = new ELLARAMethodImpl();
                    // Device info is loaded asynchronously and the query is sent only from
                    // onSuccess, so on failure or error nothing is shown and the button can simply
                    // be pressed again.
                    commandSender.getDevInfo(camera, new CameraCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            queryUpgradeInfo(camera);
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onError(Object cookie, int result) {
                        }
                    });
                } else {
                    queryUpgradeInfo(camera);
                }
                break;
            case R.id.bt_perform_upgrade:
                // Submits whatever link and detailsId the last successful query stored.
                performUpgrade(camera, downloadUri, detailsId);
                break;
            case R.id.bt_query_upgrade_result:
                queryUpgradeResult(camera, detailsId);
                break;
        }
    }
}
