/*
 * Holds the error code and message every reply carries and parses them from JSON; subclasses call
 * fillupErrorIno before reading their own fields.
 */
package com.weltarix.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestResult {
	protected String errno = "";

	protected String errmsg = "";

	public static RequestResult parse(String json) throws JSONException {
		RequestResult result = new RequestResult();
		JSONObject jo = new JSONObject(json);
		result.fillupErrorIno(jo);
		return result;
	}

	/**
	 * getString throws JSONException when errCode or errMsg is absent, which fails the whole
	 * parse.
	 */
	protected void fillupErrorIno(JSONObject jo) throws JSONException {
		errno = jo.getString("errCode");
		errmsg = jo.getString("errMsg");
	}

	public String getMessage() {
		return errmsg;
	}

	public String getResultCode() {
		return errno;
	}

	/**
	 * Success means the trimmed code is exactly "0": " 0" passes, "00" does not.
	 */
	public boolean isSuccessful() {
		return "0".equals(errno.trim());
	}

}
