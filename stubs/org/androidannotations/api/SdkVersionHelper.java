// Replacement (stand-in) for AndroidAnnotations' org.androidannotations.api.SdkVersionHelper.
package org.androidannotations.api;

import android.os.Build;

public final class SdkVersionHelper {

    private SdkVersionHelper() {
    }

    /** The platform's API level. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
