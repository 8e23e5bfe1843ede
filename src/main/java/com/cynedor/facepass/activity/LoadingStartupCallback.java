/*
 * Completes the update-info step of the loading screen. On success it first passes the reply to
 * parseUpdateInfo. In either case it then counts one finished step and calls routeNext.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LoadingStartupCallback implements com.dalbeto.callback.HttpListener {

    final FPLoadingActivity activity;

    LoadingStartupCallback(FPLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int state) {
        // A failure advances exactly like a success, so each reply triggers one routeNext either
        // way.
        activity.finishedSteps++;
        activity.routeNext();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        com.cynedor.facepass.api.ApiResponseParser.parseUpdateInfo(body);
        activity.finishedSteps++;
        activity.routeNext();
    }
}
