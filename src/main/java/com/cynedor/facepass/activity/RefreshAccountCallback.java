/*
 * Reply handler for the update-info request: failures are only logged, while a success compares
 * the configured update version code with the installed one.
 */
package com.cynedor.facepass.activity;

import android.util.Log;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.config.GlobalConfig;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

/**
 * Update info, asked for on every resume of the main screen. A version code above the installed
 * one shows the update dialog.
 */
class RefreshAccountCallback implements HttpListener {
    final FPMainActivity activity;

    RefreshAccountCallback(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        Log.i("TAG", "RefreshAccountCallback failure " + code);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // A non-empty parser result is an error message, and a finishing activity must not open a
        // dialog, so both cases stop here.
        if (!ApiResponseParser.parseUpdateInfo(body).equals("") || activity.isFinishing()) {
            return;
        }
        int versionCode;
        try {
            // Whitespace is trimmed first, so " 12 " parses to 12; a non-numeric value returns
            // without showing the dialog.
            versionCode = Integer.parseInt(GlobalConfig.get("FACEPASS_UPDATE_VERSIONCODE").trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (versionCode > JKSystem.GetVersionCode()) {
            activity.showUpdateDialog();
        }
    }
}
