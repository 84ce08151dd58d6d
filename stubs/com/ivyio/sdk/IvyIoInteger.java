// Stand-in for the camera SDK type com.ivyio.sdk.IvyIoInteger: an int holder the SDK writes into.
package com.ivyio.sdk;

public class IvyIoInteger implements java.io.Serializable {
    public int value;

    public IvyIoInteger(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
