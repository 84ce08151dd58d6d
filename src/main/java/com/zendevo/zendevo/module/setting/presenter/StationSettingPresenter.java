/*
 * Connects a station settings view to cloud requests and the station SDK, and turns their replies
 * into view calls. Deleting takes two steps: the cloud delete request runs first, and only when it
 * succeeds does a StationDeleteTask clear local data on the thread pool before the view returns to
 * the main screen. fetchDevInfo fills in missing device info from the SDK and then hands off to
 * checkFirmware, which asks the cloud for newer firmware and stores the answer in the station's
 * firmware state. Time replies are shifted and formatted by formatTime before display. The view is
 * held weakly, and cloud requests are tagged and registered with the view cast to
 * BaseStationSettingActivity.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.util.Base64;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.view.SettingParamsView;
import com.zendevo.zendevo.request.CheckBeforeDeleteCameraRequest;
import com.zendevo.zendevo.request.DeleteStationRequest;
import com.zendevo.zendevo.request.DeviceFirmwareLatestRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.DevSystemTime;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

import java.lang.ref.WeakReference;

public class StationSettingPresenter {
    /**
     * Tag for the debug log of the firmware reply in checkFirmware.
     */
    private String logTag = "StationSettingPresenter";

    /**
     * A weak reference, so a pending reply does not keep the view alive; callbacks check both the
     * reference and get() for null before calling the view.
     */
    private WeakReference<SettingParamsView> viewRef;

    /**
     * All device-side calls (info, time, reboot, connect) go through this one object, which is set
     * once in the constructor.
     */
    private BaseStationOps stationService;

    public StationSettingPresenter(SettingParamsView settingParamsView) {
        this.viewRef = new WeakReference(settingParamsView);
        this.stationService = new NvrMethodImpl();
    }

    /**
     * Returns the suffix used by formatTime: empty in 24-hour mode, otherwise a morning or
     * afternoon marker in Chinese or English. Hours 0 to 11 count as morning and 12 to 23 as
     * afternoon, so 12 gives PM and 11 gives AM.
     */
    private String formatAmPm(int i) {
        if (!CameraUtils.is12HourFormat()) {
            return "";
        }
        if (CameraUtils.isChineseLocale()) {
            return i > 11 ? "下午" : "上午";
        }
        return i > 11 ? "PM" : "AM";
    }

    /**
     * Pads by string length, so 7 gives "07" while 12 and 123 are returned as is; a negative
     * one-digit value such as -5 is already two characters long and gets no zero.
     */
    private String padTwoDigits(int i) {
        if (Integer.toString(i).length() < 2) {
            return "0" + i;
        }
        return Integer.toString(i);
    }

    /**
     * Runs the local cleanup on AppGlobals.threadPool, so the caller returns at once and the
     * callback fires later.
     */
    private void deleteStationAsync(BaseStation baseStation, StationDeleteCallback stationDeleteCallback) {
        AppGlobals.threadPool.submit(new StationDeleteTask(this, baseStation, stationDeleteCallback));
    }

    /**
     * Formats the device time for display and changes the passed object: hour and day are
     * overwritten with the shifted values. timeZone is in seconds and is subtracted, so hour 2
     * with timeZone -28800 gives 2 + 8 = 10. The rest of a partial hour shifts the minutes, so
     * 19800 s counts as 5 hours 30 minutes.
     */
    private String formatTime(DevSystemTime systemTime) {
        // Must run before any field is read, because the output uses the shifted hour and day.
        DateUtils.shiftByTimeZone(systemTime);
        // The Chinese locale puts the year first; other locales use month/day/year. Example: month
        // 3, day 5, hour 13, minute 7 in 12-hour English mode gives "03/05/" + year + " 01:07 PM".
        // In 24-hour mode the hour stays "13", and the string ends with a space because the marker
        // is empty.
        if (CameraUtils.isChineseLocale()) {
            return systemTime.year + "/" + padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + " " + formatHour12(systemTime.hour) + ":" + padTwoDigits(systemTime.minute) + " " + formatAmPm(systemTime.hour);
        }
        return padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + "/" + systemTime.year + " " + formatHour12(systemTime.hour) + ":" + padTwoDigits(systemTime.minute) + " " +
                formatAmPm(systemTime.hour);
    }

    /**
     * In 12-hour mode, 0 and 12 are shown as "12", and 13 as "01".
     */
    private String formatHour12(int hour) {
        // Only the displayed hour is converted; formatAmPm still receives the 0 to 23 value.
        return padTwoDigits(CameraUtils.is12HourFormat() ? (hour % 12 == 0 ? 12 : hour % 12) : hour);
    }

    /**
     * Sends the cloud delete first, at high priority under the tag "DeleteStationEntity". Local
     * data is touched only once the cloud reports success; a cloud failure leaves everything local
     * in place while the view shows the error code.
     */
    public void deleteStation(final BaseStation baseStation) {
        DeleteStationRequest deleteStationRequest = new DeleteStationRequest(baseStation);
        RequestManager.CloudRequest create = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 entity, Object obj) {
                // Either outcome of the local cleanup sends the view back to the main screen,
                // because this point is reached only after the cloud delete succeeded.
                deleteStationAsync(baseStation, new StationDeleteCallback() {
                    @Override
                    public void onFailure() {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().returnToMain();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().returnToMain();
                        }
                    }
                });
            }

            @Override
            public void onResponseFailed(Response2 entity, int i, String str) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showErrorCode(i);
                }
            }
        }, deleteStationRequest);
        RequestManager.CloudRequest cloudRequest = create;
        cloudRequest.setPriority(Request.Priority.HIGH);
        // The same tag is then registered with the view, so the view must still be present and be
        // a BaseStationSettingActivity when this runs.
        RequestManager.getInstance().addRequestWithTag(cloudRequest.build(), "DeleteStationEntity");
        ((BaseStationSettingActivity) this.viewRef.get()).registRequest("DeleteStationEntity");
    }

    public void fetchDevInfo(final BaseStation baseStation) {
        // Queries the device when its info was never loaded or its firmware state is still UNKNOW;
        // otherwise it goes straight to checkFirmware with what is cached.
        boolean needDevInfo = (baseStation != null && baseStation.getDevInfo() == null) || baseStation.getFirmwareState() == EFirmwareVersion.UNKNOW;
        if (needDevInfo) {
            stationService.getDevInfo(baseStation.getSDKHandler(), new BaseStationCallback() {
                @Override
                public void onSuccess(Object jsonObject) {
                    if(jsonObject==null){
                        return;
                    }
                    try {
                        JSONObject jsonObject1= (JSONObject) jsonObject;
                        DevInfoModel devInfo = new DevInfoModel();
                        devInfo.result = "";
                        if (!jsonObject1.isNull("devName")) {
                            // The device name arrives Base64-encoded. Flag 0 is Base64.DEFAULT,
                            // and the bytes become a String in the platform's default charset.
                            devInfo.devName = new String(Base64.decode(jsonObject1.getString("devName"), 0));
                        }
                        if (!jsonObject1.isNull("productName")) {
                            devInfo.productType = jsonObject1.getString("productName");
                        }
                        if (!jsonObject1.isNull("firmwareVersion")) {
                            devInfo.firmwareVersion = jsonObject1.getString("firmwareVersion");
                        }
                        if (!jsonObject1.isNull("hardwareVersion")) {
                            devInfo.hardwareVersion = jsonObject1.getString("hardwareVersion");
                        }
                        // Reached only if every key parsed without a JSONException; an error on
                        // any key drops the whole reply and no firmware check starts.
                        baseStation.setDevInfo(devInfo);
                        checkFirmware(baseStation);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failure and error are ignored, so checkFirmware is not reached and the firmware
                // icon keeps its current state.
                @Override
                public void onFailure(Object o, int i) {

                }

                @Override
                public void onError(Object o, int i) {

                }
            });
        } else {
            checkFirmware(baseStation);
        }
    }

    /**
     * Reads the device clock through the SDK handle and shows it in the view, formatted by
     * formatTime; failure and error replies show nothing.
     */
    @ApiMethod("getSystemTime")
    public void getSystemTime(int handle) {
        stationService.getSystemTime(handle, new BaseStationCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // Returns early when the reply is empty or the view is gone, so nothing is parsed
                // for a closed page.
                if(jsonObject==null||viewRef==null||viewRef.get()==null){
                    return;
                }
                DevSystemTime devSystemTime=new DevSystemTime();
                try {
                    JSONObject jsonObject1= (JSONObject) jsonObject;
                    // Reply keys differ from the field names in places: "month" fills mon and
                    // "min" fills minute. A missing or null key leaves its field at its default.
                    if(!jsonObject1.isNull("isDst")){
                        devSystemTime.isDst=jsonObject1.getInt("isDst");
                    }
                    if(!jsonObject1.isNull("ntpServer")){
                        devSystemTime.ntpServer=jsonObject1.getString("ntpServer");
                    }
                    if(!jsonObject1.isNull("year")){
                        devSystemTime.year=jsonObject1.getInt("year");
                    }
                    if(!jsonObject1.isNull("month")){
                        devSystemTime.mon=jsonObject1.getInt("month");
                    }
                    if(!jsonObject1.isNull("day")){
                        devSystemTime.day=jsonObject1.getInt("day");
                    }
                    if(!jsonObject1.isNull("hour")){
                        devSystemTime.hour=jsonObject1.getInt("hour");
                    }
                    if(!jsonObject1.isNull("min")){
                        devSystemTime.minute=jsonObject1.getInt("min");
                    }
                    if(!jsonObject1.isNull("sec")){
                        devSystemTime.sec=jsonObject1.getInt("sec");
                    }
                    if(!jsonObject1.isNull("timeZone")){
                        devSystemTime.timeZone=jsonObject1.getInt("timeZone");
                    }
                    if(!jsonObject1.isNull("timeSource")){
                        devSystemTime.timeSource=jsonObject1.getInt("timeSource");
                    }
                    if(!jsonObject1.isNull("dateFormat")){
                        devSystemTime.dateFormat=jsonObject1.getInt("dateFormat");
                    }
                    if(!jsonObject1.isNull("timeFormat")){
                        devSystemTime.timeFormat=jsonObject1.getInt("timeFormat");
                    }
                } catch (JSONException e) {
                    // A JSONException stops parsing at the failing key. Fields read so far are
                    // kept, and the partial time is still displayed below, since that call sits
                    // outside the try.
                    e.printStackTrace();
                }
                viewRef.get().showSyncTime(formatTime(devSystemTime));
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * Asks the cloud only when the firmware state is UNKNOW and device info is present; otherwise
     * it just refreshes the icon from the stored state. The request is tagged "FirmwareLatest" and
     * registered with the view, as in deleteStation.
     */
    public void checkFirmware(final BaseStation baseStation) {
        if (baseStation.getFirmwareState() == EFirmwareVersion.UNKNOW && baseStation.getDevInfoModel() != null) {
            DeviceFirmwareLatestRequest deviceFirmwareLatestRequest = new DeviceFirmwareLatestRequest(baseStation.getDevInfoModel(), baseStation.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 entity, Object obj) {
                    JSONObject jsonObject = (JSONObject)obj;
                    AppLogger.logDebug(logTag, jsonObject.toString());
                    // isNull is true both for an absent key and for a JSON null, so either means
                    // no newer firmware. Any value, even an empty list, counts as a new version.
                    if (jsonObject.isNull("firmwareList")) {
                        baseStation.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    } else {
                        baseStation.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
                    }
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().refreshFirmwareIcon();
                    }
                }

                @Override
                public void onResponseFailed(Response2 entity, int i, String str) {
                    // these error codes are treated as already up to date
                    if (i == 10120 || i == 10121 || i == 10123) {
                        baseStation.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                    } else {
                        // Any other code resets the state to UNKNOW, so the next checkFirmware
                        // call sends the request again.
                        baseStation.setFirmwareState(EFirmwareVersion.UNKNOW);
                    }
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().refreshFirmwareIcon();
                    }
                }
            }, deviceFirmwareLatestRequest).build(), "FirmwareLatest");
            ((BaseStationSettingActivity) this.viewRef.get()).registRequest("FirmwareLatest");
        } else if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().refreshFirmwareIcon();
        }
    }

    /**
     * Asks the cloud, at high priority under the tag "DeleteCameraCheckEntity", which dialog the
     * view should show before deleting.
     */
    public void deleteCameraCheck(BaseStation baseStation) {
        CheckBeforeDeleteCameraRequest checkBeforeDeleteCameraRequest = new CheckBeforeDeleteCameraRequest(baseStation);
        RequestManager.CloudRequest create = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 entity, Object obj) {
                if (viewRef != null && viewRef.get() != null) {
                    // Only an Integer reply is acted on: 0 opens the delete dialog and any other
                    // value opens the confirmation. Another reply type shows nothing.
                    if (obj instanceof Integer) {
                        int intValue = ((Integer) obj).intValue();
                        if (intValue == 0) {
                            viewRef.get().showDeleteDialog();
                        } else {
                            viewRef.get().showDeleteConfirm();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 entity, int i, String str) {
                // A failed check falls back to the same dialog as a reply of 0.
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showDeleteDialog();
                }
            }
        }, checkBeforeDeleteCameraRequest);
        RequestManager.CloudRequest cloudRequest = create;
        cloudRequest.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequestWithTag(cloudRequest.build(), "DeleteCameraCheckEntity");
        ((BaseStationSettingActivity) this.viewRef.get()).registRequest("DeleteCameraCheckEntity");
    }

    public void refreshDevInfo(BaseStation baseStation) {
        // Passing null means the connection result is reported neither to this presenter nor to
        // the view.
        stationService.connectStation(baseStation, null);
    }

    public void refreshParams(final BaseStation baseStation) {
        // On success the view reloads its parameters; onFailure is ignored.
        stationService.connectStation(baseStation, new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onParamsLoaded();
                }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {
                // Only error code 3 is handled: the view may open live view for this station's MAC
                // address, and the station is then disconnected. Other codes are ignored.
                if (i == 3 && viewRef != null && viewRef.get() != null) {
                    viewRef.get().openLiveIfMatch(baseStation.getMacAddr());
                    stationService.disconnectStation(baseStation);
                }
            }
        });
    }

    /**
     * Success leaves the page; failure and error both show the same restart-failed message.
     */
    @ApiMethod("rebootSystem")
    public void rebootSystem(final BaseStation baseStation) {
        stationService.rebootSystem(baseStation.getSDKHandler(),new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().exitPage();
                }
            }

            @Override
            public void onFailure(Object o, int i) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showRestartFail();
                }
            }

            @Override
            public void onError(Object o, int i) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showRestartFail();
                }
            }
        });
    }

    /**
     * Asks the SDK to sync the device clock. The reply is cast to DevSystemTime and formatted with
     * the same time zone shift as getSystemTime. A null reply shows nothing, and onError is
     * ignored, so only onFailure reports a problem.
     */
    @ApiMethod("setSystemTime")
    public void setSystemTime(final BaseStation baseStation) {
        stationService.syncTime(baseStation.getSDKHandler(), new BaseStationCallback() {
            @Override
            public void onSuccess(Object o) {
                if (viewRef != null && viewRef.get() != null) {
                    DevSystemTime devSystemTime = (DevSystemTime) o;
                    if (devSystemTime == null) {
                        return;
                    }
                    viewRef.get().onSyncTimeSuccess(formatTime(devSystemTime));
                }
            }

            @Override
            public void onFailure(Object o, int i) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showSetFail();
                }
            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * Called by StationDeleteTask. Its success path posts to the main handler and its failure path
     * does not, so the two methods run on different threads.
     */
    interface StationDeleteCallback {
        void onFailure();

        void onSuccess();
    }
}
