package com.zendevo.zendevo.event;

import com.ellara.sdk.nvr.NVR_Node;

import java.io.Serializable;

public class NvrNodeHolder  implements Serializable{
    // Not implemented in this class; always throws
    public void updateNodes(int arg1, Integer interval, NVR_Node[] list) {
        // `throw null` raises a NullPointerException on every call.
        throw null;
    }
}
