/*
 * Declares the callbacks a view implements to show a loading state, receive a list of cloud
 * product groups, report a failed load and handle a reload request.
 */
package com.zendevo.zendevo.module.pay.callback;

import com.zendevo.zendevo.entity.CloudProductGroup;

import java.util.ArrayList;

public interface CloudProductGroupCallback {

    /**
     * load data
     */
    void showLoading();

    /**
     * loading  group  data
     */
    void showProductGroups(ArrayList<CloudProductGroup> cloudProductGroupArrays);

    /**
     * load failed
     */
    void onLoadFailed();

    /**
     * reload
     */
    void onReload();

}
