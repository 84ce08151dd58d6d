/*
 * Loads cloud-service product groups for a purchase screen and tracks which product is selected.
 * loadProducts and loadUpgradeProducts each show loading on the view and send a tagged network
 * request. On success they store the returned groups in productGroups, mark a default product
 * through selectDefaultProduct and hand the groups to the view; on failure they ask the view to
 * reload. selectProduct and getSelectedProduct work on that shared list and selection, so they
 * only have data after a load has succeeded.
 */
package com.zendevo.zendevo.module.pay.cloud;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.pay.callback.CloudProductGroupCallback;
import com.zendevo.zendevo.network.GrantRequest;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.CloudProductGroupQuery;
import com.zendevo.zendevo.request.UpgradeProductQuery;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

public class CloudProductPresenter {
    /**
     * Receives the loading, result and reload notices; the request-registration steps also cast it
     * to BaseActivity, so the object passed in must be one.
     */
    private CloudProductGroupCallback view;

    /**
     * Groups from the latest successful load; null until then, which makes selectProduct do
     * nothing.
     */
    private ArrayList<CloudProductGroup> productGroups;

    private CloudProductInfo selectedProduct; // current selected product

    public CloudProductPresenter(CloudProductGroupCallback view) {
        this.view = view;
    }

    /**
     * Picks the first child of the first group, then scans the groups in order. A type-0 group
     * replaces the pick with its first defaultFlag=1 product, and the first type-1 group replaces
     * it with its own first child or its flagged product and ends the scan. For example, groups
     * [type 0 with flagged B, type 1 with children C and flagged D] give B, then D. The selection
     * from an earlier load is kept when the list is empty.
     */
    private void selectDefaultProduct(ArrayList<CloudProductGroup> productGroups) {
        if (productGroups.size() > 0) {
            // select the first item by default
            selectedProduct = productGroups.get(0).getChild(0);
        }
        for (CloudProductGroup group : productGroups) {
            // A type-1 group wins over any type-0 group before it, and later groups are never
            // looked at.
            if (group.getType() ==1) {
                selectedProduct = group.getChild(0);
                // defaultFlag=1 means this is default model
                for (CloudProductInfo product : group.getCloudInfos()) {
                    if (product.getDefaultFlag() == 1) {
                        selectedProduct = product;
                        break;
                    }
                }
                break;
                // defaultFlag=1 means this is default service
            } else if(group.getType() == 0){
                for (CloudProductInfo product : group.getCloudInfos()) {
                    if (product.getDefaultFlag() == 1) {
                        selectedProduct = product;
                        break;
                    }
                }
            }
        }
        // Only the chosen product gets its select flag set here; other products' flags are left as
        // they are.
        if (selectedProduct != null) {
            selectedProduct.setSelect(true);
        }
    }

    public void loadProducts() {
        view.showLoading();
        String countryCode = CameraUtils.getCountryCode();
        // The query carries the device's country code and the BPI device-type value; the same
        // query object later parses the JSON reply, which is why it is final.
        final CloudProductGroupQuery query = new CloudProductGroupQuery(countryCode, EDeviceType.BPI.getValue());

        GrantRequest request = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 responseInfo, Object result) {
                // A null result or a missing view leaves productGroups and the selection
                // unchanged, and the view gets no further notice.
                if (result != null && view != null) {
                    productGroups = query.parseProductGroups((org.json.JSONObject) result);
                    selectDefaultProduct(productGroups);
                    view.showProductGroups(productGroups);
                }
            }

            @Override
            public void onResponseFailed(Response2 responseInfo, int statusCode, String errMsg) {
                if (view != null) {
                    view.onReload();
                }
            }
        }, query).build();

        // The request is queued under a tag, and the same tag is registered with the activity.
        RequestManager.getInstance().addRequestWithTag(
                request, "cloud_service_product_list_tag");
        ((BaseActivity) view).registRequest("cloud_service_product_list_tag");
    }

    public CloudProductInfo getSelectedProduct() {
        return selectedProduct;
    }

    public void loadUpgradeProducts(String deviceID) {
        // A null device ID returns before showLoading, so the view gets neither a loading nor a
        // reload notice.
        if (null == deviceID) {
            return;
        }
        view.showLoading();
        UpgradeProductQuery upgradeProductQuery = new UpgradeProductQuery(deviceID);
        GrantRequest requestEntity = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 responseInfo, Object result) {
                if (view != null) {
                    // The upgrade query's result is already the parsed list, so it is cast here
                    // rather than parsed as JSON.
                    productGroups = (ArrayList<CloudProductGroup>)result;
                    selectDefaultProduct(productGroups);
                    view.showProductGroups(productGroups);
                }
            }

            @Override
            public void onResponseFailed(Response2 responseInfo, int statusCode, String errMsg) {
                if (view != null) {
                    view.onReload();
                }
            }
        }, upgradeProductQuery).build();
        RequestManager.getInstance().addRequestWithTag(
                requestEntity, "cloud_service_upgrade_list");
        ((BaseActivity) view).registRequest("cloud_service_upgrade_list");
    }

    /**
     * Clears every product's select flag, then marks the product at parentPosition and
     * childPosition, so exactly one shown product ends up selected. Both indexes must fit the
     * current productGroups; ArrayList.get throws on a bad parentPosition. After the change the
     * view is called through onLoadFailed.
     */
    public void selectProduct(int parentPosition,int childPosition) {
        if(productGroups!=null){
            for(CloudProductGroup group:productGroups){
                for(CloudProductInfo product:group.getCloudInfos()){
                    product.setSelect(false);
                }
            }
            selectedProduct = productGroups.get(parentPosition).getChild(childPosition);
            selectedProduct.setSelect(true);
            view.onLoadFailed();
        }
    }
}
