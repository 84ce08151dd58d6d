/*
 * Plain mutable holder for a device's text fields and two int values; note starts as an empty
 * string, the other strings as null.
 */
package com.zendevo.zendevo.module.setting.model;

public class DeviceEntry {
    public String title;
    public String summary;
    public String note="";
    public String address;
    public String owner;
    public int level;
    public int state;

}
