/*
 * Parses a token reply: the shared error fields plus result.token, which stays null when the reply
 * has no result object.
 */
package com.weltarix.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResult extends RequestResult {
	private String token;
	
	/**
	 * Static, so it hides RequestResult.parse instead of overriding it; it returns the same object
	 * parseTokenResult builds.
	 */
	public static RequestResult parse(String json) throws JSONException {
		return TokenResult.parseTokenResult(json);
	}
	
	public static TokenResult parseTokenResult(String json) throws JSONException {
		TokenResult result = new TokenResult();
		JSONObject jo = new JSONObject(json);
		result.fillupErrorIno(jo);
		if (jo.has("result")) {
			JSONObject data = jo.getJSONObject("result");
			result.token = data.getString("token");
		}
		return result;
	}
	
	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "TokenResult [token=" + token + ", errno=" + errno + ", errmsg=" + errmsg + "]";
	}
}
