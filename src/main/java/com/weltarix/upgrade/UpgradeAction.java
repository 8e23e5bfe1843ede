/*
 * Static calls for the device upgrade flow. checkUpgrade posts a device_id to the check endpoint
 * and parses the reply into a CheckUpgradeResult. confirmUpgrade posts the device_id with the
 * chosen target version to the confirm endpoint and parses only errno and errmsg. Both hand the
 * reply text from HttpHelper.postMethod straight to org.json and pass any parsing error on as
 * JSONException.
 */
package com.weltarix.upgrade;

import com.weltarix.http.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级相关操作
 */
public class UpgradeAction {

    private static final String sHost = "https://p0.devicecloud.example:8443/";
    private static final String sCheckUrl = sHost + "user/device/checkupdate";
    private static final String sConfirmUrl = sHost + "user/device/comfirmupdate";

    /**
     * 检查设备是否有版本更新
     *
     * @param deviceId 设备id
     * @return 版本检查结果
     */
    public static CheckUpgradeResult checkUpgrade(String deviceId) throws JSONException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        String json = HttpHelper.postMethod(sCheckUrl, params);

        return CheckUpgradeResult.parseCheckResult(json);
    }

    /**
     * 确认进行设备的版本升级
     *
     * @param deviceId      设备id
     * @param targetVersion 设备目标版本号
     */
    public static RequestResult confirmUpgrade(String deviceId, String targetVersion) throws JSONException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        params.put("confirm_firm_version", targetVersion);
        String result = HttpHelper.postMethod(sConfirmUrl, params);

        // Only errno and errmsg are read from this reply; isSuccessful then tells whether errno is
        // 0.
        return RequestResult.parse(result);
    }

    /**
     * Reply to the update check: errno and errmsg are required, while the firmware fields are
     * optional.
     */
    public static class CheckUpgradeResult extends RequestResult {


        private String firm_target_version = "";
        private boolean firm_need_update = false;
        private String firm_desc = "";

        /**
         * Hides RequestResult.parse, so a call made through this class yields a
         * CheckUpgradeResult, though typed as RequestResult.
         */
        public static RequestResult parse(String json) throws JSONException {
            return CheckUpgradeResult.parseCheckResult(json);
        }

        /**
         * 解析版本更新信息
         */
        public static CheckUpgradeResult parseCheckResult(String json) throws JSONException {
            CheckUpgradeResult checkResult = new CheckUpgradeResult();
            JSONObject jsonObject = new JSONObject(json);
            checkResult.fillupErrorIno(jsonObject);

            // Each firmware key is read only when present, so a missing key keeps its default: an
            // empty version or description, and no update needed.
            if (jsonObject.has("firm_target_version")) {
                checkResult.firm_target_version = jsonObject.getString("firm_target_version");
            }

            if (jsonObject.has("firm_need_update")) {
                // getBoolean also accepts the strings "true" and "false"; any other value throws
                // JSONException.
                checkResult.firm_need_update = jsonObject.getBoolean("firm_need_update");
            }

            if (jsonObject.has("firm_desc")) {
                checkResult.firm_desc = jsonObject.getString("firm_desc");
            }
            return checkResult;
        }

        public String getFirmDesc() {
            return this.firm_desc;
        }

        public String getFirmTargetVersion() {
            return this.firm_target_version;
        }

        public boolean isFirmNeedUpdate() {
            return this.firm_need_update;
        }

        @Override
        public String toString() {
            return "CheckUpgradeResult [errno=" + errno + ", errmsg=" + errmsg + ", firm_target_version=" + firm_target_version + ", firm_need_update=" + firm_need_update + ", firm_desc=" + firm_desc
                    + "]";
        }
    }
}
