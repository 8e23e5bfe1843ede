/*
 * Completes the login-check step of the loading screen by parsing the reply together with the
 * stored username and password. Every outcome, including a failed request, adds one to
 * finishedSteps and then calls routeNext. A reply the parser rejects first logs the account out
 * and clears the app session.
 */
package com.cynedor.facepass.activity;

import java.util.Map;

class LoadingVerifyCallback implements com.dalbeto.callback.HttpListener {

    final FPLoadingActivity activity;

    LoadingVerifyCallback(FPLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int state) {
        activity.finishedSteps++;
        activity.routeNext();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        String error = com.cynedor.facepass.api.ApiResponseParser.parseLoginResult(
                body,
                com.cynedor.facepass.prefs.AccountState.getInstance().getUsername(),
                com.cynedor.facepass.prefs.AccountState.getInstance().getPassword());
        // An empty string means the parser found no error in the login reply.
        if (error.equals("")) {
            activity.finishedSteps++;
            activity.routeNext();
        } else {
            // Logout and session clearing happen before routeNext, so routing runs on the cleared
            // state.
            com.cynedor.facepass.prefs.AccountState.getInstance().logout();
            com.cynedor.facepass.prefs.AppSession.getInstance().clear();
            activity.finishedSteps++;
            activity.routeNext();
        }
    }
}
