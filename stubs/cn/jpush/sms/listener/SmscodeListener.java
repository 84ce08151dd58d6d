// Stand-in for Jiguang's cn.jpush.sms.listener.SmscodeListener: the result of asking for an SMS code.
package cn.jpush.sms.listener;

public abstract class SmscodeListener {
    public abstract void getCodeSuccess(String uuid);

    public abstract void getCodeFail(int errCode, String errMsg);
}
