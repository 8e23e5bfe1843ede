/*
 * Base result type for the upgrade server's JSON replies. It holds the errno and errmsg fields,
 * which subclasses fill in through fillupErrorIno.
 */
package com.weltarix.upgrade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求结果的基类
 */
public class RequestResult {

    protected String errno = "";
    protected String errmsg = "";

    /**
     * 解析JSON字符串成为RequestResult
     *
     * @param strJSON json字符串
     */
    public static RequestResult parse(String strJSON) throws JSONException {
        RequestResult lvResult = new RequestResult();
        JSONObject lvJSONObject = new JSONObject(strJSON);
        lvResult.fillupErrorIno(lvJSONObject);
        return lvResult;
    }

    protected void fillupErrorIno(JSONObject jsonObject) throws JSONException {
        // Both keys are required: getString throws JSONException when one is missing, and turns a
        // numeric errno such as 0 into "0".
        this.errno = jsonObject.getString("errno");
        this.errmsg = jsonObject.getString("errmsg");
    }

    public String getMessage() {
        return errmsg;
    }

    public String getResultCode() {
        return errno;
    }

    public boolean isSuccessful() {
        // Example: " 0 " counts as success after trimming, while "00" or "-1" do not.
        return errno.trim().equals("0");
    }
}
