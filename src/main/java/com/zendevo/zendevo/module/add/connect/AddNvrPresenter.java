/*
 * Adds an NVR through a chain of asynchronous steps: log in, read the device info, register the
 * NVR with the cloud, then play a timed progress animation before reporting completion. Each step
 * starts the next from its success callback. The progress field keeps reported percentages (5, 20,
 * 40, 60, 85, 100) from being reported again once passed. initSession must run before loginNvr,
 * because it stores the nvr and builds the event listener that loginNvr registers. Failures go
 * through onAddFinished, which undoes any event binding, disconnects unless the result is 1, and
 * hands the view a result code or string resource id.
 */
package com.zendevo.zendevo.module.add.connect;

import android.os.Handler;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.device.event.DeviceEventAdapter;
import com.zendevo.zendevo.device.event.DeviceEventManager;
import com.zendevo.zendevo.module.add.view.AddProgressListener;
import com.zendevo.zendevo.request.AddNvrToServerRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.util.CameraUtils;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.List;
import java.util.Locale;

/**
 * 添加NVR的控制器
 */
public class AddNvrPresenter {
    private NvrOps nvrApi;
    private NVR nvr;
    private String logTag = "AddFosNvrPresenter";
    /**
     * Last reported percentage. Each step reports only if progress is below its own value, but
     * then sets the field anyway. For example, at 60 a later call to addNvrToCloud reports nothing
     * yet resets progress to 40.
     */
    private int progress = 0;
    private AddProgressListener view;
    private DeviceEventAdapter eventListener;
    /**
     * Static, so one generated password is shared by every presenter instance; loginNvr is the
     * only writer.
     */
    private static String lastPassword = "";

    public AddNvrPresenter(AddProgressListener view) {
        this.view = view;
        nvrApi = new NvrMethodImpl2();
    }

    /**
     * The result is 0, 1, 2 or a string resource id. Only 1 keeps the device connected. loggedIn
     * is cleared last so that a second call does not unbind again.
     */
    private void onAddFinished(int result) {
        if (loggedIn) {
            DeviceEventManager.getInstance().removeListener(eventListener);
            DeviceEventManager.getInstance().unbindDevice(nvr);
        }
        if (result != 1) {
            nvrApi.disconnectDevice(nvr);
        }
        view.onAddResult(result);
        loggedIn = false;
    }

    /**
     * Success path, reached from a cloud response or from reusing an existing local entry's id. It
     * stores the cloud id, adds the nvr to the global list if it is not already there, and fires a
     * device list refresh with no listener. Chained delays then report 85 after 200 ms and 100
     * after another 200 ms, and call onComplete 400 ms later, 800 ms in all.
     */
    private void onCloudIdReceived(String camerId) {
        nvr.setNVRId(camerId);
        if (!CameraUtils.isDeviceAdded(nvr)) {
            AppGlobals.nvrList.add(nvr);
        }

        //添加设备成功
        DeviceListQueryTask request = new DeviceListQueryTask();

        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());

        if (progress < 60) {
            view.onProgressChanged(60, R.string.s_add_device);
        }
        progress = 60;

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the nested Handlers post back to that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onProgressChanged(85, R.string.s_add_device);
                progress = 85;
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                view.onProgressChanged(100, R.string.s_add_device);
                                progress = 100;
                                new Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                view.onComplete();
                                            }
                                        },
                                        400);
                            }
                        },
                        200);
            }
        }, 200);

        // Unbinds as onAddFinished does, but leaves the connection open and does not reset
        // loggedIn.
        if (loggedIn) {
            DeviceEventManager.getInstance().removeListener(eventListener);
            DeviceEventManager.getInstance().unbindDevice(nvr);
        }
    }

    @ApiMethod("getDevInfo")
    private void fetchDevInfo(final NVR nvr) {
        // Every non-success callback ends the add with the same mac-is-null message, whatever the
        // error.
        nvrApi.getDevInfo(nvr, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                // The MAC must already be on the device info. UID, MAC and name are copied from it
                // before the cloud add, and an error result ends the add.
                if (TextUtils.isEmpty(nvr.getDevInfo().mac)) {
                    onAddFinished(R.string.s_dev_info_mac_is_null);
                } else {
                    nvr.setUid(nvr.getDevInfo().uid);
                    nvr.setMacAddr(nvr.getDevInfo().mac);
                    nvr.setDeviceName(nvr.getDevInfo().devName);

                    addNvrToCloud();

                }
            }

            @Override
            public void onFailure(Object result, int error) {
                onAddFinished(R.string.s_dev_info_mac_is_null);
            }

            @Override
            public void onError(Object result, int error) {
                onAddFinished(R.string.s_dev_info_mac_is_null);
            }
        });
    }

    /**
     * The cloud request's success data is cast to String and used as the cloud id. Failure codes
     * are mapped to results in the listener below.
     */
    private void addNvrToCloud() {
        if (progress < 40) {
            view.onProgressChanged(40, R.string.add_camera_ipc_logining);
        }
        progress = 40;

        AddNvrToServerRequest request = new AddNvrToServerRequest(nvr);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                AppLogger.logDebug(logTag, "添加到云成功------------------------->>>>>>>>>>>");
                onCloudIdReceived((String) data);
            }

            @Override
            public void onResponseFailed(Response2 response, int result, String errorMsg) {
                AppLogger.logDebug(logTag, "添加失败---------------------->>>>>>>>>errorCode=" + result);
                // 1401 and 20042 report already added. 20040 and 20045 look for a local NVR with
                // the same MAC. 1244 and any unlisted code report a generic add error, and 30041
                // passes the raw result 2.
                switch (result) {
                    case 1401:
                    case 20042:
                        onAddFinished(R.string.add_nvr_already_be_added);
                        break;
                    case 20040:
                    case 20045:
                        final NVR n = findNvrByMac(nvr.getMacAddr());
                        if (n != null) {
                            //已经存在，认为添加成功，直接更新为正确的id即可
                            onCloudIdReceived(n.getNVRId());
                            // The older entry n is disconnected and dropped from the global list
                            // only after its id has been given to the current nvr.
                            removeNvrLocally(n);
                        } else {
                            onAddFinished(R.string.add_nvr_already_be_added);
                        }
                        break;
                    case 1244:
                        onAddFinished(R.string.s_err_add_device);
                        break;
                    case 30041:
                        onAddFinished(2);
                        break;
                    default:
                        onAddFinished(R.string.s_err_add_device);
                        break;
                }
            }

        }, request).build());
    }

    private void removeNvrLocally(NVR n) {
        nvrApi.disconnectDevice(n);
        AppGlobals.nvrList.remove(n);
    }

    public NVR findNvrByMac(String macAddress) {
        return CameraUtils.getNvrByMac(macAddress);
    }

    /**
     * Must be called before loginNvr. The listener compares MACs case-insensitively under
     * Locale.US, so "AA:BB" matches "aa:bb". On a match it stores the IPC list; otherwise,
     * including when the nvr has no MAC, it ends the add with login failure.
     */
    public void initSession(NVR nvr) {
        this.nvr = nvr;
        eventListener = new DeviceEventAdapter() {
            @Override
            public void onIpcListUpdated(List<NVRIPCInfo> data, String macAddr) {
                if (AddNvrPresenter.this.nvr != null) {
                    if (!TextUtils.isEmpty(AddNvrPresenter.this.nvr.getMacAddr()) && macAddr.toLowerCase(Locale.US).equals(AddNvrPresenter.this.nvr.getMacAddr().toLowerCase(Locale.US))) {
                        AddNvrPresenter.this.nvr.setNvripcInfos(data);
                    } else {
                        onAddFinished(R.string.login_fail);
                    }
                }
            }
        };
    }

    /**
     * True only while the event listener is registered by loginNvr; it guards the unbinding in
     * onAddFinished and onCloudIdReceived.
     */
    private boolean loggedIn;

    public void loginNvr() {
        // Event binding is skipped when the MAC is empty, so onAddFinished then has nothing to
        // unbind.
        if (!TextUtils.isEmpty(nvr.getMacAddr())) {
            loggedIn = true;
            DeviceEventManager.getInstance().addListener(eventListener);
            DeviceEventManager.getInstance().bindDevice(nvr);
        }

        //特定uid且未设置密码时，根据uid生成密码
        if (!TextUtils.isEmpty(nvr.getUid())) {
            String uid = nvr.getUid();
            // Matches a UID of 22 alphanumerics, then one of 8, 9, A, B or C to F in either case,
            // then at least one more alphanumeric. A password is generated from the UID only when
            // none is set.
            if ((uid.matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")
                    || uid.matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
                    && TextUtils.isEmpty(nvr.getPassword())) {

                lastPassword = IvyCryptoJni.generatePassword(uid);
                AppLogger.logDebug("", "有感设备");
                nvr.setPassword(lastPassword);
            }
        }

        view.onProgressChanged(5, R.string.add_camera_ipc_logining);
        progress = 5;
        nvrApi.loginDevice(nvr, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                if (progress < 20) {
                    view.onProgressChanged(20, R.string.add_camera_ipc_logining);
                }
                progress = 20;

                // A handle check of 11 ends the add at once with result 1. This keeps the
                // connection and skips the device info and cloud steps.
                if (IvyIoSdkJni.checkHandle(nvr.getSDKHandler()) == 11) {
                    onAddFinished(1);
                } else {
                    fetchDevInfo(nvr);
                }
            }

            @Override
            public void onFailure(Object result, int error) {
                AppLogger.logInfo(logTag, "loginNVR -----------errorCode:" + error);
                onAddFinished(R.string.login_fail);
            }

            @Override
            public void onError(Object result, int error) {
                AppLogger.logInfo(logTag, "loginNVR -----------result:" + error);

                // Error 3 gives the repeat-add tip only for UIDs matching the C to F pattern
                // above, and result 0 otherwise. Error 15 yields result 1, so the device stays
                // connected.
                switch (error) {
                    case 3:
                        if (nvr != null && !TextUtils.isEmpty(nvr.getUid())
                                && nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")) {
                            onAddFinished(R.string.add_camera_setup_add_repeat_tip);
                        } else {
                            onAddFinished(0);
                        }
                        break;
                    case 8:

                        onAddFinished(R.string.exceed_max_user);
                        break;
                    case 16:
                        onAddFinished(R.string.access_deny);
                        break;
                    //设备已被锁定,创建或者登入设备会出现该问题.表现为用户多次登入密码不对.用户被锁住
                    case 7:
                        onAddFinished(R.string.user_is_locked);
                        break;
                    case 15:
                        onAddFinished(1);
                        break;
                    default:
                        onAddFinished(R.string.login_fail);
                        break;
                }
            }
        });
    }
}
