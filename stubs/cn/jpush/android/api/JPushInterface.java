// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface (outside service, not served).
// It keeps the push client's state in memory for this process: whether push is stopped, the
// alias, and the registration id the service hands out at init. No push messages arrive through
// it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class JPushInterface {

    private static final int ALIAS_OK = 0;
    /** Response code for an alias the service refuses (too long or with disallowed characters). */
    private static final int ALIAS_INVALID = 6002;
    private static final int ALIAS_MAX_BYTES = 40;

    private static boolean initialized;
    private static boolean stopped;
    private static String registrationId = "";
    private static String alias = "";

    private JPushInterface() {
    }

    /** Starts the client and registers it with the service, which gives it a registration id. */
    public static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            stopped = false;
            registrationId = newRegistrationId();
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        if (!initialized) {
            init(context);
        }
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return !initialized || stopped;
    }

    /** The registration id, or "" before init. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * Sets the alias this device is reached by ("" clears it) and reports the outcome to
     * callback on the main thread.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code;
        synchronized (JPushInterface.class) {
            if (newAlias == null || !isValidAlias(newAlias)) {
                code = ALIAS_INVALID;
            } else {
                alias = newAlias;
                code = ALIAS_OK;
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }

    private static boolean isValidAlias(String value) {
        if (value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > ALIAS_MAX_BYTES) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!Character.isLetterOrDigit(c) && "_@!#$&*+=.|".indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    private static String newRegistrationId() {
        SecureRandom random = new SecureRandom();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            id.append(Character.forDigit(random.nextInt(16), 16));
        }
        return id.toString();
    }
}
