// Stand-in for the camera SDK type com.ivyio.sdk.IvyIoLong: a long holder the SDK writes into.
package com.ivyio.sdk;

public class IvyIoLong implements java.io.Serializable {
    public long value;

    public IvyIoLong(long value) {
        this.value = value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
