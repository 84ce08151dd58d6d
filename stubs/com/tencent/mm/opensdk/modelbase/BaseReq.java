// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseReq. The served
// wechat-sdk-android classes have no stack map frames and fail JVM verification under Robolectric.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
