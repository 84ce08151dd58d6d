// Stand-in for JPush's cn.jpush.android.api.JPushMessage: the result of an alias, tag or
// mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int sequence;
    public int errorCode;
    public String mobileNumber;
}
