package com.dalbeto.app;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Process-wide holder of the application context.
 */
public class AppContextHolder {

    /** The application context (for toasts and other non-screen work). */
    public static Context context;

    /** The application context (for services, the package manager and starts with NEW_TASK). */
    public static Context appContext;

    /**
     * Finds the running application through android.app.ActivityThread.currentApplication() and
     * stores it in both fields. Does nothing when no application is running yet.
     */
    public static void init() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Object application = currentApplication.invoke(null);
            if (application instanceof Context) {
                Context applicationContext = ((Context) application).getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = (Context) application;
                }
                context = applicationContext;
                appContext = applicationContext;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No application yet: the fields stay as they are.
        }
    }
}
