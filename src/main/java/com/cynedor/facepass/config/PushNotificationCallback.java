/*
 * Handles a tapped push notification by reading a notiId from its JSON extra and routing to
 * FPPushDetailActivity_. With a current activity and a logged-in account, it opens the detail
 * screen and brings that task to the front. When the account is not logged in, or no notiId is
 * found, it calls JKSystem.ReturnApp. With no current activity, it starts the app's launch intent
 * carrying the id and the detail screen's name. Received messages and notifications are ignored.
 */
package com.cynedor.facepass.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.callback.push.PushCallback;
import com.dalbeto.config.JKSystem;
import com.dalbeto.json.JsonData;
import com.cynedor.facepass.activity.FPPushDetailActivity_;
import com.cynedor.facepass.prefs.AccountState;

final class PushNotificationCallback implements PushCallback {

    @Override
    public void onNotificationOpened(String title, String message, String extra) {
        // Stays null when extra is null or lacks a notiId key, which sends control to ReturnApp
        // below.
        String notiId = null;
        if (extra != null) {
            JsonData extraObj = new JsonData();
            extraObj.parse(extra);
            if (extraObj.has("notiId")) {
                notiId = extraObj.getString("notiId");
            }
        }
        if (notiId != null) {
            JKBaseActivity activity = JKSystem.GetCurrentActivity();
            if (activity != null) {
                if (AccountState.getInstance().isLoggedIn()) {
                    {
                        Intent intent = new Intent(activity, FPPushDetailActivity_.class);
                        intent.putExtra("ID", notiId);
                        activity.openActivity(intent);
                        ActivityManager activityManager = (ActivityManager) activity
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        // Brings the current activity's task forward so the newly opened detail
                        // screen is shown.
                        activityManager.moveTaskToFront(activity.getTaskId(), 0);
                    }
                }
                else {
                    JKSystem.ReturnApp();
                }
            }
            else {
                // With no live activity, the application context starts the launcher activity;
                // FLAG_ACTIVITY_NEW_TASK is required because a non-activity context starts it.
                Intent launchIntent = AppContextHolder.appContext
                        .getPackageManager().getLaunchIntentForPackage(JKSystem.GetPackageName());
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.putExtra("JPush", true);
                    launchIntent.putExtra("Activity", "FPPushDetailActivity");
                    launchIntent.putExtra("ID", notiId);
                    AppContextHolder.appContext.startActivity(launchIntent);
                }
            }
        }
        else {
            JKSystem.ReturnApp();
        }
    }

    @Override
    public void onMessageReceived(String title, String message, String extra) {

    }

    @Override
    public void onNotificationReceived(String title, String message, String extra) {

    }
}
