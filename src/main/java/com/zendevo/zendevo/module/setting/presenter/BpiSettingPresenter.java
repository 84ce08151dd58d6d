/*
 * Connects a base-station settings screen to the station's SDK for one numbered slot i of
 * station.getBpiInfos(). It reads audio volume, LED and voice flags, the main stream type and the
 * motion config, and it writes LED, voice and volume. It also removes a slot and checks firmware
 * through RequestManager. Each SDK or HTTP callback either updates the matching BpiInfo in place
 * or calls a StateListener method through a WeakReference. Removal chains sdk.removeBpi into
 * markBpiOffline, which changes the station array, the shared AppGlobals.bpiInfoList and the
 * database on the thread pool before posting onBpiRemoved.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.zendevo.zendevo.module.setting.view.StateListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.BpiFirmwareLatestRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class BpiSettingPresenter {
    /**
     * Held weakly so a pending SDK or HTTP callback does not keep the listener alive. Callbacks
     * check both the reference and view.get() before calling it, so results that arrive after the
     * listener is collected are dropped.
     */
    private WeakReference<StateListener> view;
    /**
     * Created once per presenter as an NvrMethodImpl and used by every device read and write here.
     * The firmware check is the exception and goes through RequestManager instead.
     */
    private final BaseStationOps sdk;

    public BpiSettingPresenter(StateListener stateListener) {
        this.sdk = new NvrMethodImpl();
        this.view = new WeakReference<>(stateListener);
    }

    /**
     * Runs on AppGlobals.threadPool in this order: delete local files (only when
     * AppGlobals.isDeleteHistoryFiles), set slot i online to -1, remove list entries with the same MAC,
     * delete the database row, then notify the view.
     */
    private void markBpiOffline(final BaseStation station, final int i) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The slot's BpiInfo is captured first so its MAC address and files stay reachable
                // for the later steps.
                BpiInfo info = station.getBpiInfos()[i];
                if (AppGlobals.isDeleteHistoryFiles) {
                    MediaFileUtil.deleteBpiFiles(info);
                }
                // Writes -1 into the station's own array entry, so anything holding this
                // BaseStation sees the slot as offline before the list and database are updated.
                station.getBpiInfos()[i].setOnline(-1);
                // Walks AppGlobals.bpiInfoList from the end so that removing an entry does not
                // shift the indices still to be visited. Each entry found with a MAC equal to the
                // slot's is removed, and null entries are skipped.
                for (int i = AppGlobals.bpiInfoList.size() - 1; i >= 0; i--) {
                    BpiInfo bpiInfo = AppGlobals.bpiInfoList.get(i);
                    if (bpiInfo != null && info.getMacAddr().equals(bpiInfo.getMacAddr())) {
                        AppGlobals.bpiInfoList.remove(bpiInfo);
                    }
                }
                // The database row is deleted under the current account's user name, after the
                // in-memory state has already changed.
                DatabaseQueries.deleteBpi(info, Account.getInstance().getUserName());
                // The listener is notified by posting to AppGlobals.mainHandler rather than
                // directly from the pool thread, and only after every earlier step has run.
                AppGlobals.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && view.get() != null) {
                            view.get().onBpiRemoved();
                        }
                    }
                });
            }
        });
    }

    /**
     * Removal is driven by sdk.removeBpi on slot i. Success marks the slot offline, failure
     * reports onRemoveBpiFailed, and onError leaves the view without any notice.
     */
    public void removeBpi(final BaseStation station, final int i) {
        // The slot index i is sent to the SDK as the removal target. The same index later selects
        // the array entry that markBpiOffline updates.
        this.sdk.removeBpi(station.getSDKHandler(), i, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Local cleanup happens only after the device confirms removal, so a failed
                // request leaves the slot, the shared list and the database untouched.
                markBpiOffline(station, i);
            }

            @Override
            public void onFailure(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onRemoveBpiFailed();
                }
            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    @ApiMethod("getAudioVolume")
    public void getAudioVolume(int sdkHandler, int channel) {
        this.sdk.getAudioVolume(sdkHandler, channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        // A missing or null volume field is skipped without telling the view. A
                        // value of the wrong type raises JSONException, which is printed and also
                        // leaves the view silent.
                        if (!jsonObject.isNull("volume")) {
                            int volume = jsonObject.getInt("volume");
                            if (view != null && view.get() != null) {
                                view.get().showAudioVolume(volume);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int i) {

            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    @ApiMethod("getMainVideoStreamType")
    public void getMainVideoStreamType(final BaseStation station, final int i) {
        this.sdk.getMainVideoStreamType(station.getSDKHandler(), i, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    JSONObject jsonObject = (JSONObject) obj;
                    // Defaults to 720P. streamMode 0 maps to 1080P and 2 maps to VGA, while any
                    // other value, 1 included, keeps 720P; for example, 3 stores VIDEO_PARAM_720P.
                    EStreamType eStreamType = EStreamType.VIDEO_PARAM_720P;
                    try {

                        int streamMode = jsonObject.getInt("streamMode");
                        if (streamMode == 0) {
                            eStreamType = EStreamType.VIDEO_PARAM_1080P;
                        } else if (streamMode != 1 && streamMode == 2) {
                            eStreamType = EStreamType.VIDEO_PARAM_VGA;

                        }
                        // The type is stored on the slot's BpiInfo, and the view callback that
                        // follows carries no value.
                        station.getBpiInfos()[i].setStreamType(eStreamType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the catch, so the view is told the type loaded even when
                    // streamMode was missing and the slot's stream type was left unchanged.
                    if (view != null && view.get() != null) {
                        view.get().onStreamTypeLoaded();
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int i) {

            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    @ApiMethod("getLedEnableState")
    public void getLedEnableState(int sdkHandler, int channel) {
        this.sdk.getLedEnableState(sdkHandler, channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {

                if (obj != null) {
                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        // There is no isNull check here, so a missing isEnable field throws and is
                        // only printed. A value of 1 means enabled and any other number means
                        // disabled.
                        int isEnable = jsonObject.getInt("isEnable");
                        if (view != null && view.get() != null) {
                            view.get().showLedEnableState(isEnable == 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onFailure(Object obj, int i) {

            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    @ApiMethod("getAnbaMotion")
    public void getAnbaMotion(BaseStation station, final int i) {
        this.sdk.getMotionDetectConfig(station.getSDKHandler(), i, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    // The raw SDK result is parsed from its string form by MotionConfigParser and
                    // stored on slot i. The view is then notified without the config itself.
                    MotionDetectConfig1 parse = MotionConfigParser.parse(obj.toString());
                    station.getBpiInfos()[i].setDetecConfig(parse);
                    if (view != null && view.get() != null) {
                        view.get().onMotionConfigLoaded();
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int i) {

            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    @ApiMethod("getVoiceEnableState")
    public void getVoiceEnableState(int sdkHandler, int channel) {
        this.sdk.getVoiceEnableState(sdkHandler, channel, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {

                if (obj != null) {
                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        // A missing or null isEnable leaves the view uncalled. Otherwise 1 is
                        // shown as enabled and any other number as disabled.
                        if (!jsonObject.isNull("isEnable")) {
                            int isEnable = jsonObject.getInt("isEnable");
                            if (view != null && view.get() != null) {
                                view.get().showVoiceEnableState(isEnable == 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int i) {

            }

            @Override
            public void onError(Object obj, int i) {

            }
        });
    }

    public void checkFirmware(BaseStation station, int i) {
        final BpiInfo bpi = station.getBpiInfos()[i];
        // Only a slot whose firmware state is still UNKNOW triggers a network request. A known
        // state is reported to the view immediately below without asking the server again.
        if (bpi.getFirmwareState() == EFirmwareVersion.UNKNOW) {
            BpiFirmwareLatestRequest bpiFirmwareLatestRequest = new BpiFirmwareLatestRequest(bpi);
            // The request is queued under the tag FirmwareLatest, and the same tag is then passed
            // to the activity's registRequest.
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response2, int i, String str) {
                    // these error codes are treated as already up to date
                    if (i == 10120 || i == 10121 || i == 10123) {
                        bpi.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    } else {
                        // Any other error code resets the state to UNKNOW, so the next
                        // checkFirmware call sends the request again.
                        bpi.setFirmwareState(EFirmwareVersion.UNKNOW);
                    }
                    if (view != null && view.get() != null) {
                        view.get().onFirmwareStateChecked();
                    }
                }

                @Override
                public void onResponseSucceed(Response2 response2, Object obj) {
                    JSONObject jsonObject = (JSONObject) obj;
                    // A null or absent firmwareList and an empty one both mean latest version, and
                    // only a non-empty list marks HASNEWVERSION. A JSONException keeps the
                    // previous state, but the view is still notified.
                    if (!jsonObject.isNull("firmwareList")) {
                        try {
                            if (jsonObject.getJSONArray("firmwareList").length() > 0) {
                                bpi.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
                            } else {
                                bpi.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bpi.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    }
                    if (view != null && view.get() != null) {
                        view.get().onFirmwareStateChecked();
                    }
                }
            }, bpiFirmwareLatestRequest).build(), "FirmwareLatest");
            ((BpiSettingActivity) this.view.get()).registRequest("FirmwareLatest");
            // The early return stops the immediate onFirmwareStateChecked below from firing before
            // the response arrives.
            return;
        }
        if (view != null && view.get() != null) {
            view.get().onFirmwareStateChecked();
        }
    }

    public void refreshBpi(BaseStation station) {
        // Reconnects the station with a null callback, so this presenter reports nothing to the
        // view about the outcome.
        this.sdk.connectStation(station, null);
    }

    public void setLedEnableState(int sdkHandler, int channel, int value) {
        // The value goes to the SDK unchanged. Success is silent, and both failure and error
        // report onSettingFailed, so the view cannot tell them apart.
        this.sdk.setLedEnableState(sdkHandler, channel, value, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }

            @Override
            public void onError(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }
        });
    }

    /**
     * Same contract as setLedEnableState: silent on success, and onSettingFailed on failure or
     * error.
     */
    public void setVoiceEnableState(int sdkHandler, int channel, int value) {
        this.sdk.setVoiceEnableState(sdkHandler, channel, value, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }

            @Override
            public void onError(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }
        });
    }

    /**
     * Same contract as setLedEnableState: silent on success, and onSettingFailed on failure or
     * error.
     */
    public void setAudioVolume(int sdkHandler, int channel, int value) {
        this.sdk.setAudioVolume(sdkHandler, channel, value, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }

            @Override
            public void onError(Object obj, int i) {
                if (view != null && view.get() != null) {
                    view.get().onSettingFailed();
                }
            }
        });
    }
}
