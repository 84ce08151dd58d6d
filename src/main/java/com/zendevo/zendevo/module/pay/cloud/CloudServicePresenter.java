/*
 * Checks whether a base station has a cloud service, then reads or writes its channel-server
 * enable bits. queryValidService sends a serial-validity request keyed by the station's MAC
 * address. A reply showing no grant, no channels and no trade order sends the view to onRetry, and
 * any other reply goes on to loadRtmpChannelInfo. That method asks the station through the shared
 * BaseStationOps instance for its channel settings and passes them to the view, while
 * setChannelEnableBits writes new bits through the same instance and reports the values it wrote.
 */
package com.zendevo.zendevo.module.pay.cloud;

import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;
import com.zendevo.zendevo.entity.basestation.Serialinfo;
import com.zendevo.zendevo.module.pay.callback.CloudServiceCallback;
import com.zendevo.zendevo.network.GrantRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.ValidSerialQuery;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

public class CloudServicePresenter{

    /**
     * Created in the constructor as an NvrMethodImpl; both station calls in this class go through
     * it.
     */
    private final BaseStationOps cloudService;

    private CloudServiceCallback view;

    public CloudServicePresenter(CloudServiceCallback view) {
        this.view = view;
        cloudService = new NvrMethodImpl();
    }

    @ApiMethod("getFosRtmpChannelSvrInfo")
    private void loadRtmpChannelInfo(BaseStation baseStation) {
        cloudService.getFosRtmpChannelSvrInfo(baseStation, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && view != null) {
                    org.json.JSONObject response = (org.json.JSONObject) result;
                    CloudServiceInfo info = new CloudServiceInfo();
                    try {
                        // Each key is read only when it is present and not null, so a missing key
                        // leaves that field at CloudServiceInfo's default. A JSONException stops
                        // the remaining reads, but the partly filled info is still shown.
                        if (!response.isNull("channelSvrEnableBits")) {
                            info.channelSvrEnableBits = response.getInt("channelSvrEnableBits");
                        }
                        if (!response.isNull("channelSvrNum")) {
                            info.channelSvrNum = response.getInt("channelSvrNum");
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    view.showCloudService(info);
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.onLoadEnd();
                }
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null) {
                    view.onLoadEnd();
                }
            }
        });
    }

    @ApiMethod("setChannelSvrEnableBits")
    public void setChannelEnableBits(BaseStation baseStation, final int channelNum, final int enableBits) {
        view.onLoadStart();
        cloudService.setChannelSvrEnableBits(baseStation, enableBits, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && view != null) {
                    CloudServiceInfo info = new CloudServiceInfo();
                    info.channelSvrEnableBits = enableBits;
                    info.channelSvrNum = channelNum;
                    view.showCloudService(info);
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                if (view != null) {
                    view.onClose();
                }
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null) {
                    view.onClose();
                }
            }
        });
    }

    // checks for a valid cloud service before loading the channel info
    public void queryValidService(final BaseStation baseStation) {
        // A null station does nothing, not even a loading notice.
        if (baseStation != null) {
            view.onLoadStart();
            ValidSerialQuery query = new ValidSerialQuery(baseStation.getMacAddr());
            GrantRequest request = RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 responseInfo, Object result) {
                    if (result != null && view != null) {
                        Serialinfo info = (Serialinfo) result;
                        // onRetry needs all three conditions: a grant value of exactly "0", a
                        // channel count of 0 and a null trade order number. A grant of "1", or a
                        // count of 2 with a grant of "0", goes on to the channel query instead.
                        if ("0".equals(info.getGrantValue()) && info.getChannelCount() == 0 && info.getTradeOrderNo() == null) {
                            view.onRetry();
                        } else {
                            loadRtmpChannelInfo(baseStation);
                        }
                    }
                }

                @Override
                public void onResponseFailed(Response2 responseInfo, int statusCode, String errMsg) {
                    if (view != null) {
                        view.onLoadEnd();
                    }
                }
            }, query).build();

            // The request is queued under a tag, and the same tag is registered with the activity,
            // which requires the view to be a BaseActivity.
            RequestManager.getInstance().addRequestWithTag(request, "query_valid_service");
            ((BaseActivity) view).registRequest("query_valid_service");
        }
    }
}
