/*
 * Declares the callbacks for a view that loads cloud service info: the start and end of loading,
 * showing the loaded data, retrying and closing.
 */
package com.zendevo.zendevo.module.pay.callback;

import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;

public interface CloudServiceCallback {

    /**
     * onLoadStart
     */
    void onLoadStart();

    /**
     * onLoadEnd
     */
    void onLoadEnd();


    /**
     * loadCloud
     */
    void showCloudService(CloudServiceInfo data);

    /**
     * Reload
     */
    void onRetry();

    /**
     * close
     */
    void onClose();

}
