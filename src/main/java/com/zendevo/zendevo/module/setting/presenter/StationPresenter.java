/*
 * Drives a base station's free cloud-service setup against the server. checkFreeService and
 * queryValidService fetch a Serialinfo by the station's MAC address and, for some statuses, store
 * it in serviceStatus, which requestFreeGrant later reads to pick a path: status 0 first sends a
 * free-grant request whose success calls queryStationGrant, while status 2 calls queryStationGrant
 * directly. A successful grant query then runs grantStation, which activates cloud services
 * through CloudGrantManager and reports to the listener. Each request is queued in RequestManager
 * under a string tag, and the same tag is registered on the listener cast to BaseActivity, so the
 * listener must be a BaseActivity.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.module.setting.view.BaseStationListener;
import com.zendevo.zendevo.request.CheckFreeServiceRequest;
import com.zendevo.zendevo.request.GrantBpiFreeRequest;
import com.zendevo.zendevo.request.ValidGrantRequest;
import com.zendevo.zendevo.request.ValidSerialQuery;
import com.zendevo.zendevo.network.ActivationCallback;
import com.zendevo.zendevo.network.CloudGrantManager;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;

public class StationPresenter {

    BaseStationListener view;
    /**
     * Last status taken from a server reply. It stays -1 until checkFreeService succeeds or
     * queryValidService sees status 2, and requestFreeGrant does nothing while it holds any value
     * other than 0 or 2.
     */
    private int serviceStatus = -1;

    public StationPresenter(BaseStationListener view) {
        this.view = view;
    }

    /**
     * Only the cloud-record activation reports back: failure calls onClose and success calls
     * onDeviceReady.
     */
    private void grantStation(BaseStation baseStation) {
        CloudGrantManager manager = new CloudGrantManager();
        manager.activateCloudRecord(baseStation, new ActivationCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.onClose();
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onDeviceReady();
                }
            }
        });
        // Rich-media activation is started right after, with false and no callback, so its result
        // never reaches the view.
        manager.activateRichMedia(baseStation, false, null);
    }

    private void handleServiceStatus(BaseStation baseStation) {
        // Returns before touching the view when either the station or the listener is null.
        if (null == baseStation || null == view)
            return;
        view.onBeginSetup();
        GrantBpiFreeRequest request = new GrantBpiFreeRequest(baseStation.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // Only a successful free-grant reply moves on. A failed one has an empty handler,
                // so the view gets onBeginSetup and nothing after it.
                queryStationGrant(baseStation);
            }

            @Override
            public void onResponseFailed(Response2 response, int resultCode, String msg) {
            }
        }, request).build(), "grant_bpi_free");
        ((BaseActivity) view).registRequest("grant_bpi_free");
    }

    /**
     * 按 checkFreeService / queryValidService 记录的服务状态分发，其他状态不处理。
     */
    public void requestFreeGrant(BaseStation baseStation) {
        if (serviceStatus == 0) {
            // 状态 0：先注册免费服务，成功回调里再查授权
            handleServiceStatus(baseStation);
        } else if (serviceStatus == 2) {
            // 状态 2：直接查授权，跳过注册步骤
            queryStationGrant(baseStation);
        }
    }
    public void checkFreeService(BaseStation baseStation) {
        if (null == baseStation)
            return;
        // The listener is dereferenced before the request is sent, so it must be non-null here.
        view.onBeginSetup();
        CheckFreeServiceRequest request = new CheckFreeServiceRequest(baseStation.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (null != result && view != null) {
                    Serialinfo serialNoInfo = (Serialinfo) result;

                    // Example: a reply with status 0 stores 0, so the next requestFreeGrant takes
                    // the free-grant path; a reply with status 2 stores 2 and goes straight to the
                    // grant query.
                    serviceStatus = serialNoInfo.getServiceStatus();

                    view.onSerialInfoLoaded(serialNoInfo);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int resultCode, String msg) {

                if (view != null) {
                    view.onSerialInfoError();
                }
            }
        }, request).build(), "check_free_service");
        ((BaseActivity) view).registRequest("check_free_service");
    }

    /**
     * Unlike the other request methods, this one does not call onBeginSetup. On success it runs
     * grantStation, and a failed reply has no callback.
     */
    public void queryStationGrant(BaseStation baseStation) {
        if (null != baseStation) {
            ValidGrantRequest request = new ValidGrantRequest(baseStation);
            RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response, Object result) {
                    grantStation(baseStation);
                }

                @Override
                public void onResponseFailed(Response2 response, int resultCode, String msg) {
                }
            }, request).build(), "querry_station_grant");
        }
        ((BaseActivity) view).registRequest("querry_station_grant");
    }

    public void queryValidService(BaseStation baseStation){

        if (null == baseStation)
            return;

        view.onBeginSetup();

        ValidSerialQuery request = new ValidSerialQuery(baseStation.getMacAddr());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (null != result && view != null) {
                    Serialinfo serialNoInfo = (Serialinfo) result;
                    // This local shadows the field. Only case 2 writes the field through
                    // StationPresenter.this, so statuses 0, 1 and 3 from this query leave the
                    // stored status unchanged.
                    int serviceStatus = serialNoInfo.getServiceStatus();
                    switch (serviceStatus) {
                        case 0:
                            view.onDisconnected();
                            break;

                        case 1:
                            view.onUpdateStart();
                            break;

                        case 2:
                            StationPresenter.this.serviceStatus = serialNoInfo.getServiceStatus();
                            view.onSerialInfoLoaded(serialNoInfo);
                            break;

                        case 3:
                            view.onSerialInfoSaved(serialNoInfo);
                            // Sets the open-cloud flag to 0 on the same station object the caller
                            // passed in, after the view has been given the info.
                            baseStation.set_open_cloud(0);
                            break;
                        // Status values other than 0 to 3 call nothing on the view.
                        default:
                            break;
                    }
                }

            }

            @Override
            public void onResponseFailed(Response2 response, int resultCode, String msg) {
                if(view != null) {
                    // Any failed reply asks the view to retry, whatever the result code or
                    // message.
                    view.onRetry();
                }
            }
        }, request).build(), "query_valid_service");
        ((BaseActivity)view).registRequest("query_valid_service");
    }
}
