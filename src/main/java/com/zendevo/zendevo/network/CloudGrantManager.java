/*
 * Activates a base station's cloud record and rich media grants. The station is first set up
 * through BaseStationOps, by adding the device or setting push config. Only after that succeeds
 * are ActivePermissionRequests sent for inactive services. Instance counters track completion:
 * services that are already active count at once, and inactive ones count when the server accepts
 * them. When the count reaches the list size, the grant's list is cleared and success reported. An
 * empty cloud record list reports success. An empty rich media list either reports success or,
 * with an SD card, sets push config with 0 and hands off to GrantCallback.
 */
package com.zendevo.zendevo.network;

import java.util.ArrayList;

import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.UpdateUserTagRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.ConvertUtils;

public class CloudGrantManager {
    /**
     * Counts cloud record services finished in the current run. It is reset when addDevice
     * succeeds and read by the request listeners, so it is shared by every run on this instance.
     */
    private int successCount;
    /**
     * The matching counter for the rich media run.
     */
    private int richMediaSuccessCount;
    private BaseStationOps api = new NvrMethodImpl();

    /**
     * A null station fails at once. getActiveGrant() is dereferenced directly, so it must be
     * non-null here.
     */
    public void activateCloudRecord(final BaseStation station, final ActivationCallback callback) {
        if (station == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        if (station.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            CloudRecordService recordService = station.getActiveGrant().getCloudRecordServiceList().get(0);
            // The channel count comes from the first service only. A string of that many ones,
            // e.g. "111" for 3 channels, goes through ConvertUtils.binaryToInt and becomes the
            // channel status passed to addDevice.
            final int channelsNum = recordService.getChannelSvrNum();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < channelsNum; i++) {
                sb.append(1);
            }
            final int channelStatus = ConvertUtils.binaryToInt(sb.toString());
            // 添加设备
            api.addDevice(station, channelsNum, channelStatus, recordService.get_userTag(),
                    station.getActiveGrant().getStramId(), new BaseStationCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            successCount = 0;
                            // Loops over a copy because the list can be cleared inside this loop
                            // once the counter reaches its size; iterating the list being cleared
                            // would throw ConcurrentModificationException. Example: services
                            // active, inactive, inactive count 1 here, then reach 3 after both
                            // server successes, which clears the list and reports success.
                            for (final CloudRecordService service : new ArrayList<>(station.getActiveGrant().getCloudRecordServiceList())) {
                                if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                                    ActivePermissionRequest request = new ActivePermissionRequest(service.get_grantID(), station.getMacAddr());
                                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                        @Override
                                        public void onResponseFailed(Response2 response, int errorCode, String destObject) {
                                            // Any failed activation reports failure without
                                            // touching the counter or the list.
                                            if (callback != null) {
                                                callback.onFailure();
                                            }
                                        }

                                        @Override
                                        public void onResponseSucceed(Response2 response, Object code) {
                                            successCount++;
                                            if (successCount >= station.getActiveGrant().getCloudRecordServiceList().size()) {
                                                station.getActiveGrant().getCloudRecordServiceList().clear();
                                                if (callback != null) {
                                                    callback.onSuccess();
                                                }
                                            }
                                        }
                                    }, request).build());
                                } else {
                                    // Services that are already active count toward completion
                                    // immediately.
                                    successCount++;
                                    if (successCount >= station.getActiveGrant().getCloudRecordServiceList().size()) {
                                        station.getActiveGrant().getCloudRecordServiceList().clear();
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Object obj, int errorCode) {
                            // A failed addDevice empties the cloud record list before reporting
                            // failure.
                            station.getActiveGrant().getCloudRecordServiceList().clear();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }

                        // Errors from addDevice are ignored, and the callback is not called.
                        @Override
                        public void onError(Object obj, int errorCode) {
                        }
                    });
        } else {
            // No cloud record services means nothing to activate, which is reported as success.
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public void activateRichMedia(final BaseStation station, boolean sdcardExist, final ActivationCallback callback) {
        if (station == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        if (station.getActiveGrant().getRichMediaServiceList().size() > 0) {

            // Push config is set with 1 first; activation requests follow only after it succeeds.
            api.setPushConfig(station.getSDKHandler(), 1, new BaseStationCallback() {
                @Override
                public void onSuccess(Object obj) {

                    // Copies the sent values into the station's cached push config info, when
                    // there is one.
                    if (station.getPushConfigInfo() != null) {
                        station.getPushConfigInfo().isEnable = 1;
                        station.getPushConfigInfo().richMediaEnable = 1;
                    }

                    UpdateUserTagRequest request = new UpdateUserTagRequest(station, 2);
                    // User tag 2 is sent alongside. On success the station records it; a failure
                    // is ignored and does not affect the callback.
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response, int errorCode, String destObject) {

                        }

                        @Override
                        public void onResponseSucceed(Response2 response, Object code) {
                            station.setHasusertag(2);
                        }
                    }, request).build());

                    // Same counting and clearing as the cloud record run, using the rich media
                    // counter and list.
                    richMediaSuccessCount = 0;
                    for (final CloudRecordService service : new ArrayList<>(station.getActiveGrant().getRichMediaServiceList())) {
                        if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {

                            ActivePermissionRequest request2 = new ActivePermissionRequest(service.get_grantID(), station.getMacAddr());
                            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                @Override
                                public void onResponseFailed(Response2 response, int errorCode, String destObject) {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }

                                @Override
                                public void onResponseSucceed(Response2 response, Object code) {
                                    richMediaSuccessCount++;
                                    if (richMediaSuccessCount >= station.getActiveGrant().getRichMediaServiceList().size()) {
                                        station.getActiveGrant().getRichMediaServiceList().clear();
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    }
                                }
                            }, request2).build());
                        } else {
                            richMediaSuccessCount++;
                            if (richMediaSuccessCount >= station.getActiveGrant().getRichMediaServiceList().size()) {
                                station.getActiveGrant().getRichMediaServiceList().clear();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Object obj, int errorCode) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(Object obj, int errorCode) {

                }
            });
        } else {
            // With no rich media services, an SD card leads to setting push config with 0 and
            // letting GrantCallback finish. Without an SD card, success is reported at once.
            if (sdcardExist) {
                api.setPushConfig(station.getSDKHandler(), 0, new GrantCallback(this,station, callback));
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
