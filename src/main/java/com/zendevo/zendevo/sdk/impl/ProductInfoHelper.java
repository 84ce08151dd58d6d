package com.zendevo.zendevo.sdk.impl;

import com.ellara.sdk.ipc.ProductAllInfo;

/**
 * Product info for cameras whose firmware is too old to report it (major version below 2).
 * Such cameras report no abilities, so every ability is left off.
 */
public class ProductInfoHelper {

    public static ProductAllInfo getProductAllInfo(String productName) {
        return new ProductAllInfo();
    }
}
