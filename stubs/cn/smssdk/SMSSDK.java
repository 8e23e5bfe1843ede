// Stand-in for the SMS verification SDK's cn.smssdk.SMSSDK (outside service, not served).
// Instead of texting the phone, getVerificationCode makes a random 4-digit code for that
// country and number and logs it (android.util.Log tag "SMSSDK" and System.out);
// submitVerificationCode checks the code given against it. Each outcome is reported on the main
// thread to every registered EventHandler, as the SMS service's SDK does.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    /** The code last sent to each "country phone", until it is submitted correctly. */
    private static final Map<String, String> sentCodes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().length() == 0) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("phone number is empty"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (sentCodes) {
            sentCodes.put(key(country, phone), code);
        }
        String message = "verification code for +" + country + " " + phone + ": " + code;
        Log.i(TAG, message);
        System.out.println(TAG + ": " + message);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, details(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean matches;
        synchronized (sentCodes) {
            String sent = sentCodes.get(key(country, phone));
            matches = sent != null && sent.equals(code);
            if (matches) {
                sentCodes.remove(key(country, phone));
            }
        }
        if (matches) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, details(country, phone));
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("verification code does not match"));
        }
    }

    private static String key(String country, String phone) {
        return country + " " + (phone == null ? "" : phone.trim());
    }

    private static Map<String, Object> details(String country, String phone) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
