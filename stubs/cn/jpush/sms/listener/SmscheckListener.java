// Stand-in for Jiguang's cn.jpush.sms.listener.SmscheckListener: the result of checking an SMS code.
package cn.jpush.sms.listener;

public abstract class SmscheckListener {
    public abstract void checkCodeSuccess(String code);

    public abstract void checkCodeFail(int errCode, String errMsg);
}
