/*
 * A callback that receives each UDP reply as text.
 */
package com.zendevo.zendevo.module.add.deviceconfig.core;

public interface ResponseListener {

    void onResponse(String response);
}
