/*
 * Activates a camera's inactive cloud record and rich media grants with the server. Each path
 * first asks the camera through CameraOps (for settings, push config or video state). Only after
 * that call succeeds does it send an ActivePermissionRequest through RequestManager for each
 * inactive service. Only the first request of a batch carries a listener, so the
 * ActivationCallback result reflects that request alone. Failures and errors from the camera call
 * both map to onFailure.
 */
package com.zendevo.zendevo.network;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.request.ActivePermissionRequest;
import com.zendevo.zendevo.request.UserTagUpdate;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.log.AppLogger;

public class CloudGrantActivator {

    /**
     * Camera operations owned by each instance; both activation paths call through them before any
     * server request.
     */
    private CameraOps api = new ELLARAMethodImpl();

    /**
     * Fails at once for a null camera, or when there is no grant or no cloud record service. The
     * camera settings fetch must succeed before any grant is activated, and its result object is
     * not used.
     */
    public void activateCloudRecord(final Camera camera, final ActivationCallback callback) {
        if (camera == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }


        if (camera.getActiveGrant() != null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
            api.getCameraSettings(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // No inactive service is left, so success is reported without sending any
                    // request.
                    if (!hasCloudRecordGrant(camera)) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                    // isSend records that the first inactive service's request, the only one with
                    // a listener, has been queued. Example: services inactive, active, inactive
                    // give two requests, and only the first one's answer reaches the callback.
                    boolean isSend = false;
                    for (CloudRecordService service : camera.getActiveGrant().getCloudRecordServiceList()) {
                        AppLogger.logDebug("CloudGrantActivateFlow", "cloud_-------------service.get_grantStatus() --> " + service.get_grantStatus());
                        if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                            ActivePermissionRequest request2 = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                            if (!isSend) {
                                isSend = true;
                                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                    @Override
                                    public void onResponseFailed(Response2 response, int errorCode, String destObject) {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    }

                                    @Override
                                    public void onResponseSucceed(Response2 response, Object code) {
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    }
                                }, request2).build());
                            } else {
                                // Later inactive services are queued with a null listener, so
                                // their outcome is never reported.
                                RequestManager.getInstance().addRequest(RequestManager.create(null, request2).build());
                            }

                        }
                    }

                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onError(Object obj, int errorCode) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure();

            }
        }
    }


    /**
     * A null camera returns without calling the callback. When CameraUtils.isGrantSupported is
     * false, nothing is sent and the callback is not called either.
     */
    public void activateRichMedia(final Camera camera, final ActivationCallback callback) {
        if (camera == null) {
            return;
        }
        if (CameraUtils.isGrantSupported(camera)) {
            // The rich media path needs support flag 1, a grant and at least one rich media
            // service; otherwise the video state branch below runs.
            if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
                api.getPushConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                        // The user tag update with value 2 is queued with no listener before the
                        // grant check, so it is sent even when nothing needs activating.
                        UserTagUpdate request = new UserTagUpdate(camera, 2);
                        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());
                        if (!hasRichMediaGrant(camera)) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }

                        boolean isSend = false;
                        // Same first-listener batching as the cloud record path.
                        for (CloudRecordService service : camera.getActiveGrant().getRichMediaServiceList()) {
                            if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                                ActivePermissionRequest request2 = new ActivePermissionRequest(service.get_grantID(), camera.getMacAddr());
                                if (!isSend) {
                                    isSend = true;
                                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                        @Override
                                        public void onResponseFailed(Response2 response, int errorCode, String destObject) {
                                            if (callback != null) {
                                                callback.onFailure();
                                            }
                                        }

                                        @Override
                                        public void onResponseSucceed(Response2 response, Object code) {
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        }
                                    }, request2).build());
                                } else {
                                    RequestManager.getInstance().addRequest(RequestManager.create(null, request2).build());
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Object obj, int errorCode) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });

            } else {
                // Without rich media grants, the camera's video state is read. On success, the
                // same user tag update is queued and success is reported at once, without waiting
                // for that request.
                api.getVideoState(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                        UserTagUpdate request = new UserTagUpdate(camera, 2);
                        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Object obj, int errorCode) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        }
    }

    /**
     * True when at least one cloud record service is inactive. It is reached only after the caller
     * has checked that the grant is non-null.
     */
    private boolean hasCloudRecordGrant(Camera camera) {
        for (CloudRecordService service : camera.getActiveGrant().getCloudRecordServiceList()) {
            if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any rich media service is still inactive. It relies on the non-null grant
     * check made before the push config call.
     */
    private boolean hasRichMediaGrant(Camera camera) {
        for (CloudRecordService service : camera.getActiveGrant().getRichMediaServiceList()) {
            if (IntentKeys.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                return true;
            }
        }
        return false;
    }

}
