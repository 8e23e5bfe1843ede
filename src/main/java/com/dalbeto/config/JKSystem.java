package com.dalbeto.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.app.AppContextHolder;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The app, its package and its screen: current activity, sizes, keyboard, version, installing.
 */
public class JKSystem {

    private static WeakReference<JKBaseActivity> currentActivity = new WeakReference<>(null);

    /**
     * Makes activity the current one; JKBaseActivity calls it when it resumes.
     */
    public static void SetCurrentActivity(JKBaseActivity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * The activity that resumed last, or null when there is none (or it is gone).
     */
    public static JKBaseActivity GetCurrentActivity() {
        return currentActivity.get();
    }

    private static Context context() {
        if (AppContextHolder.appContext == null) {
            AppContextHolder.init();
        }
        return AppContextHolder.appContext;
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * The screen size in pixels as seen in the given orientation (Configuration.ORIENTATION_*):
     * 1 (portrait) gives the shorter side as x and the longer as y, 2 (landscape) the reverse, any
     * other value the sizes as they are now.
     */
    public static Point GetScreenOrientation(int orientation) {
        DisplayMetrics dm = metrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return new Point(Math.min(w, h), Math.max(w, h));
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Point(Math.max(w, h), Math.min(w, h));
        }
        return new Point(w, h);
    }

    /**
     * The status bar height in pixels (the system's status_bar_height), or 0 when unknown.
     */
    public static int GetRealStatusHeight() {
        Resources res = context().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Pixels per dip. */
    public static float GetDensity() {
        return metrics().density;
    }

    /**
     * Hides the soft keyboard of the current activity.
     */
    public static void CloseKeyboard() {
        Activity activity = GetCurrentActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Focuses view and shows the soft keyboard for it.
     */
    public static void OpenKeyboard(final View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Sets the app's font scale to 1, so the system font size setting does not change its layouts.
     */
    @SuppressWarnings("deprecation")
    public static void SetDefaultFontSize() {
        Resources res = context().getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * Makes the current activity's status bar translucent (alpha true) or opaque (KitKat and later).
     */
    public static void SetStatusAlpha(boolean alpha) {
        Activity activity = GetCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (alpha) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The application's label. */
    public static String GetApplicationName() {
        Context ctx = context();
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo info = ctx.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    private static PackageInfo packageInfo() {
        Context ctx = context();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("own package not found: " + ctx.getPackageName(), e);
        }
    }

    /** The package's versionCode. */
    @SuppressWarnings("deprecation")
    public static int GetVersionCode() {
        return packageInfo().versionCode;
    }

    /** The package's versionName ("" when not set). */
    public static String GetVersionString() {
        String name = packageInfo().versionName;
        return name == null ? "" : name;
    }

    public static String GetPackageName() {
        return context().getPackageName();
    }

    /**
     * Brings the app's task back to the front (the launcher intent of a running app resumes its
     * task instead of starting anew).
     */
    public static void ReturnApp() {
        Context ctx = context();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent == null) {
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ctx.startActivity(intent);
    }

    /**
     * Hands the apk file at apkPath to the system package installer. The flag is not used: every
     * caller passes false.
     */
    public static void InstallPackage(String apkPath, boolean flag) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }
}
