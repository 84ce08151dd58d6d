// Stand-in for Jiguang's SMS code SDK cn.jpush.sms.SMSSDK (not served on Maven Central). It issues a
// six-digit code per phone number and checks it; the "sent" code is logged and can be read with
// sentCode, which stands for the phone's inbox. Callbacks come on the main thread.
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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getSmsCodeAsyn(final String phone, String templateId, final SmscodeListener listener) {
        if (context == null) {
            handler.post(() -> listener.getCodeFail(ERR_NOT_INIT, "sdk not initialized"));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            handler.post(() -> listener.getCodeFail(ERR_BAD_NUMBER, "invalid phone number"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        Log.i(TAG, "code sent to " + phone + " (template " + templateId + ")");
        final String uuid = Integer.toHexString(random.nextInt());
        handler.post(() -> listener.getCodeSuccess(uuid));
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
            handler.post(() -> listener.checkCodeSuccess(phone));
        } else {
            handler.post(() -> listener.checkCodeFail(ERR_WRONG_CODE, "invalid code"));
        }
    }

    /** The code last sent to phone and not yet used, or null. */
    public String sentCode(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }
}
