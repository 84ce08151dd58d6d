// Stand-in for Jiguang's SMS code SDK cn.jpush.sms.SMSSDK (not served on Maven Central), standing for the
// SMS service too. It issues a six-digit code per phone number, logs it as the text message would show
// it, and checks it once; sentCode gives the code last sent to a number (the phone's inbox for a test,
// and what the cloud stand-in asks the service when a phone number is bound). Callbacks come on the
// main thread.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

public class SMSSDK {
    private static final String TAG = "SMSSDK";
    /** Error codes as the service gives them: not initialised, bad number, wrong code. */
    private static final int ERR_NOT_INIT = 2996;
    private static final int ERR_BAD_NUMBER = 3002;
    private static final int ERR_WRONG_CODE = 3003;
    private static final SMSSDK INSTANCE = new SMSSDK();

    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The code last sent to each number, kept after the app's check. */
    private final Map<String, String> sent = new HashMap<>();
    private Context context;

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getSmsCodeAsyn(final String phone, String templateId, final SmscodeListener listener) {
        if (context == null) {
            post(() -> listener.getCodeFail(ERR_NOT_INIT, "sdk not initialized"));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            post(() -> listener.getCodeFail(ERR_BAD_NUMBER, "invalid phone number"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
            sent.put(phone, code);
        }
        Log.i(TAG, "code " + code + " sent to " + phone + " (template " + templateId + ")");
        final String uuid = Integer.toHexString(random.nextInt());
        post(() -> listener.getCodeSuccess(uuid));
    }

    public void checkSmsCodeAsyn(final String phone, String code, final SmscheckListener listener) {
        boolean ok;
        synchronized (codes) {
            ok = code != null && code.equals(codes.get(phone));
            if (ok) {
                codes.remove(phone);
            }
        }
        if (ok) {
            post(() -> listener.checkCodeSuccess(phone));
        } else {
            post(() -> listener.checkCodeFail(ERR_WRONG_CODE, "invalid code"));
        }
    }

    /** The code last sent to phone, or null. */
    public String sentCode(String phone) {
        synchronized (codes) {
            return sent.get(phone);
        }
    }

    /** Made for each answer, so that the service can be asked (sentCode) where no main looper runs. */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
