/*
 * Tracks whether the reco_auth handshake has succeeded. parseAuthResponse reads the result and
 * message from a JSON reply, and isAllowed grants access when authentication is not required or
 * has succeeded.
 */
package com.weltarix.p2p.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证状态
 */
public class RecoAuthState {
    private boolean authRequired = true;
    private boolean authenticated;
    private String userId = "";
    private String token = "";
    private String message = "";

    /**
     * Clears authentication, credentials and message, but leaves authRequired as it was.
     */
    public void reset() {
        authenticated = false;
        setCredentials("", "");
        message = "";
    }

    public void setCredentials(String user, String value) {
        userId = user;
        token = value;
    }

    public void setAuthRequired(boolean required) {
        authRequired = required;
    }

    /**
     * Returns true only for a JSON object whose act is reco_auth. Non-JSON text or a missing field
     * prints the exception and returns false. If result is read but msg is missing, authenticated
     * has already been updated before the false return.
     */
    public boolean parseAuthResponse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getString("act").equals("reco_auth")) {
                authenticated = json.getBoolean("result");
                message = json.getString("msg");
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAllowed() {
        return false == authRequired || authenticated;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Appends the token as given; for example, token abc gives reco_auth?token=abc.
     */
    public String buildAuthUrl() {
        return "reco_auth?token=" + token;
    }

    public String getMessage() {
        return message;
    }
}
