/*
 * Each stage starts the next only from its success callback, so the chain runs login,
 * fetchDevInfo, addToCloud and then finishAdd, and each failure path shown here ends in
 * finishWithCode. setNvr has to run before login, since login dereferences nvr and registers the
 * listener that setNvr builds. The listening flag and the progress field are the shared state. The
 * first tells the end paths whether to unregister and unbind, and the second keeps the middle
 * steps from being reported again or at a lower value.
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
import com.zendevo.zendevo.device.event.DeviceEventAdapter;
import com.zendevo.zendevo.device.event.DeviceEventManager;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.add.view.AddProgressListener;
import com.zendevo.zendevo.request.AddNvrToServerRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.util.CameraUtils;
import com.ivyio.crypto.IvyCryptoJni;

import java.util.List;
import java.util.Locale;

/**
 * Drives adding an NVR: log in through loginDevice, read device info, register with the cloud,
 * then animate progress to completion. Results go to view.onAddResult, mostly as string resource
 * ids, with raw 0, 1 and 2 used as codes too.
 */
public class AddNvrPresenter2 {
    private String tag = "AddNvrPresenter";

    private AddProgressListener view;
    private NVR nvr;
    /**
     * True once login has added the event listener and bound the device. finishWithCode resets it,
     * while finishAdd undoes the binding without resetting it.
     */
    private boolean listening;
    private static String generatedPassword = "";
    /**
     * Last progress value given to the view. Along the chain it takes 5, 20, 40, 60, 85 and 100 in
     * that order.
     */
    private int progress = 0;

    private DeviceEventAdapter nvrIpcListener;
    private NvrOps service;

    public AddNvrPresenter2(AddProgressListener view) {
        this.view = view;
        service = new NvrMethodImpl2();
    }

    /**
     * Ends the attempt. It unregisters the IPC listener and unbinds the device if login bound
     * them, disconnects unless the code is 1, and then reports. code may be a string resource id
     * or a raw 0 or 2 passed from login and addToCloud.
     */
    private void finishWithCode(int code) {
        if (listening) {
            DeviceEventManager.getInstance().removeListener(nvrIpcListener);
            DeviceEventManager.getInstance().unbindDevice(nvr);
        }
        // The device session is kept only for code 1
        if (code != 1)
            service.disconnectDevice(nvr);
        view.onAddResult(code);
        listening = false;
    }

    /**
     * Success end. It adopts the server id, adds the NVR to AppGlobals.nvrList unless CameraUtils
     * reports it added, and queues a device list refresh. It then steps the view through 60, 85
     * and 100 before onComplete. The delays chain as 200, 200 and then 400 ms, so onComplete comes
     * about 800 ms after this call. It never calls disconnectDevice or onAddResult.
     */
    private void finishAdd(final String id) {
        nvr.setNVRId(id);
        if (!CameraUtils.isNvrAdded(nvr)) {
            AppGlobals.nvrList.add(nvr);
        }

        // Fetch device list
        DeviceListQueryTask task = new DeviceListQueryTask();
        RequestManager.getInstance().addRequest(RequestManager.create(null, task).build());

        // Coming from addToCloud, progress is 40, so the guard lets 60 through. The field is set
        // to 60 either way.
        if (progress < 60)
            view.onProgressChanged(60, R.string.s_add_device);
        progress = 60;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. All three steps and onComplete then run on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.onProgressChanged(85, R.string.s_add_device);
                progress = 85;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        view.onProgressChanged(100, R.string.s_add_device);
                        progress = 100;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.onComplete();
                            }
                        }, 400);
                    }
                }, 200);
            }
        }, 200);

        // This runs as soon as the posts are queued, so unbinding does not wait for the 800 ms of
        // progress steps.
        if (listening) {
            DeviceEventManager.getInstance().removeListener(nvrIpcListener);
            DeviceEventManager.getInstance().unbindDevice(nvr);
        }
    }

    /**
     * Proceeds only when the returned info has a non-empty mac and uid, and copies uid, mac and
     * devName onto device before addToCloud builds its request from nvr. login passes the nvr
     * field, so device and nvr are the same object here. Empty fields, failure and error all give
     * s_dev_info_mac_is_null.
     */
    @ApiMethod("getDevInfo")
    private void fetchDevInfo(final NVR device) {
        service.getDevInfo(device, new NvrCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!TextUtils.isEmpty(device.getDevInfo().mac) && !TextUtils.isEmpty(device.getDevInfo().uid)) {
                    device.setUid(device.getDevInfo().uid);
                    device.setMacAddr(device.getDevInfo().mac);
                    device.setDeviceName(device.getDevInfo().devName);
                    addToCloud();
                } else {
                    finishWithCode(R.string.s_dev_info_mac_is_null);
                }
            }

            @Override
            public void onFailure(Object result, int code) {
                finishWithCode(R.string.s_dev_info_mac_is_null);
            }

            @Override
            public void onError(Object result, int error) {
                finishWithCode(R.string.s_dev_info_mac_is_null);
            }
        });
    }

    /**
     * Success passes the response object, cast to String, to finishAdd as the id. Failures map
     * errno to result codes. 30041 gives raw 2, 1401 and 20042 give add_nvr_already_be_added, and
     * unlisted values give s_err_add_device.
     */
    private void addToCloud() {
        if (progress < 40)
            view.onProgressChanged(40, R.string.add_camera_ipc_logining);
        progress = 40;
        AddNvrToServerRequest request = new AddNvrToServerRequest(nvr);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errno, String errstr) {
                AppLogger.logDebug(tag, "添加失败---------------------->>>>>>>>>errorCode=" + errno);
                switch (errno) {
                    case 1244:
                        finishWithCode(R.string.s_err_add_device);
                        break;
                    case 30041:
                        finishWithCode(2);
                        break;
                    case 20040:
                    // When CameraUtils finds an NVR with this MAC, the add finishes with that
                    // entry's id. The older entry is then disconnected and dropped from
                    // AppGlobals.nvrList. With no match the result is add_nvr_already_be_added.
                    case 20045: {
                        NVR device = findNvrByMac(nvr.getMacAddr());
                        if (device != null) {
                            finishAdd(device.getNVRId());
                            removeNvr(device);
                        } else
                            finishWithCode(R.string.add_nvr_already_be_added);
                        break;
                    }
                    case 1401:
                    case 20042:
                        finishWithCode(R.string.add_nvr_already_be_added);
                        break;
                    default:
                        finishWithCode(R.string.s_err_add_device);
                        break;
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                AppLogger.logDebug(tag, "添加到云成功------------------------->>>>>>>>>>>");
                finishAdd((String) obj);
            }
        }, request).build());
    }

    private void removeNvr(NVR device) {
        service.disconnectDevice(device);
        AppGlobals.nvrList.remove(device);
    }

    public NVR findNvrByMac(String mac) {
        return CameraUtils.getNvrByMac(mac);
    }

    /**
     * Must be called before login. Builds the listener that login registers.
     */
    public void setNvr(NVR nvr) {
		this.nvr = nvr;

        nvr.getAddNvrType();

		nvrIpcListener = new DeviceEventAdapter() {
            @Override
            public void onIpcListUpdated(List<NVRIPCInfo> ipcs, String mac) {
				// Accepts IPC lists only for this NVR's MAC, compared in lower case under
				// Locale.US, so "AA:BB" matches "aa:bb". An update for another MAC, or one
				// arriving while nvr has no MAC, ends the add with login_fail.
				if (AddNvrPresenter2.this.nvr != null) {
					if (!TextUtils.isEmpty(AddNvrPresenter2.this.nvr.getMacAddr())
							&& mac.toLowerCase(Locale.US).equals(
							AddNvrPresenter2.this.nvr.getMacAddr().toLowerCase(
									Locale.US))) {
						AddNvrPresenter2.this.nvr.setNvripcInfos(ipcs);
					} else
						finishWithCode(R.string.login_fail);
				}
			}
        };
	}

    /**
     * Binding happens before loginDevice, so IPC updates arriving during login reach the listener.
     * Without a MAC nothing is bound and listening stays false.
     */
    public void login() {
        if (!TextUtils.isEmpty(nvr.getMacAddr())) {
            listening = true;
            DeviceEventManager.getInstance().addListener(nvrIpcListener);
            DeviceEventManager.getInstance().bindDevice(nvr);
        }

        if (!TextUtils.isEmpty(nvr.getUid())) {
            String uid = nvr.getUid();
            // A password is derived from the UID only when no password is set and the 23rd
            // character is 8, 9 or A to F in either case (e.g. 22 alphanumerics, then 'B', then
            // more). It must happen before loginDevice so that the login uses it. The static
            // field is shared by every instance.
            if ((uid.matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") || uid
                    .matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
                    && TextUtils.isEmpty(nvr.getPassword())) {
                AddNvrPresenter2.generatedPassword = IvyCryptoJni
                        .generatePassword(uid);
                AppLogger.logDebug("", "有感设备，pwd=******");
                nvr.setPassword(AddNvrPresenter2.generatedPassword);
            }
        }

        view.onProgressChanged(5, R.string.add_camera_ipc_logining);
        progress = 5;
        service.loginDevice(nvr, new NvrCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (progress < 20)
                    view.onProgressChanged(20, R.string.add_camera_ipc_logining);
                progress = 20;
                fetchDevInfo(nvr);
            }

            @Override
            public void onFailure(Object obj, int errorCode) {
                AppLogger.logInfo(tag, "loginNVR -----------errorCode:"+errorCode);
                finishWithCode(R.string.login_fail);
            }

            @Override
            public void onError(Object obj, int result) {
                AppLogger.logInfo(tag, "loginNVR -----------result:"+result);
                // The session is dropped before mapping, and finishWithCode calls disconnectDevice
                // again for every code but 1.
                service.disconnectDevice(nvr);
                switch (result) {
                    // Result 3 gives add_camera_setup_add_repeat_tip only when the UID's 23rd
                    // character is C to F in either case; otherwise it gives the raw code 0.
                    case 3:
                        if(nvr!=null&&!TextUtils.isEmpty(nvr.getUid())&&nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
                            finishWithCode(R.string.add_camera_setup_add_repeat_tip);
                        else
                            finishWithCode(0);
                        break;
                    case 7:
                        finishWithCode(R.string.user_is_locked);
                        break;
                    case 16:
                        finishWithCode(R.string.access_deny);
                        break;
                    case 8:
                        finishWithCode(R.string.exceed_max_user);
                        break;
                    default:
                        finishWithCode(R.string.login_fail);
                }
            }
        });
    }
}
