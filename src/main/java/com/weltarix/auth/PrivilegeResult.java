/*
 * Parses a privilege reply: the shared errCode and errMsg fields plus an optional result.privilege
 * integer, where only the value 1 counts as granted.
 */
package com.weltarix.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeResult extends RequestResult {
	
	/**
	 * Stays 2 when the reply has no result object, so isPrivilegeOk is false for such replies.
	 */
	private int privilege = 2;
	
	public static PrivilegeResult parsePrivilegeResult(String json) throws JSONException {
		PrivilegeResult result = new PrivilegeResult();
		JSONObject jo = new JSONObject(json);
		result.fillupErrorIno(jo);
		if (jo.has("result")) {
			JSONObject data = jo.getJSONObject("result");
			result.privilege = data.getInt("privilege");
		}
		return result;
	}
	
	/**
	 * Static, so this hides rather than overrides RequestResult.parse; it runs only when called
	 * through PrivilegeResult.
	 */
	public static RequestResult parse(String json) throws JSONException {
		return PrivilegeResult.parsePrivilegeResult(json);
	}
	
	public int getPrivilege() {
		return privilege;
	}
	
	public boolean isPrivilegeOk() {
		return privilege == 1;
	}

	@Override
	public String toString() {
		return "PrivilegeResult [privilege=" + privilege + ", errno=" + errno + ", errmsg=" + errmsg + "]";
	}
}
