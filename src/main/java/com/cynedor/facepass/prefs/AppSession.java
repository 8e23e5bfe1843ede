package com.cynedor.facepass.prefs;

import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;

/**
 * Singleton holding temporary session state: userToken, storeId, deviceId,
 * shopData, mode, status — kept in memory only within one session.
 */
public class AppSession {

    /**
     * Created lazily on the first getInstance call; every caller then shares this one instance for
     * the life of the process.
     */
    private static AppSession instance;

    // fields with defaults
    private String userToken = "";
    private String storeId = "";
    /**
     * Starts as the value of DateUtils.getToday(), but clear() sets it to an empty string, not
     * back to this value.
     */
    private String deviceId = DateUtils.getToday();
    private FPShopData1 shopData;
    private int mode = 0;
    private int status = 0;

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置门店信息
     */
    public void setShopData(FPShopData1 data) {
        this.shopData = data;
    }

    /**
     * 保存用户的token
     */
    public void setUserToken(String token) {
        this.userToken = token;
    }

    public String getUserToken() {
        return this.userToken;
    }

    /**
     * 设置状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 存储storeId
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreId() {
        return this.storeId;
    }

    /**
     * 存储deviceID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * 获取门店
     */
    public FPShopData1 getShopData() {
        // Returns null both when no shop is set and when its areacode is empty, so callers can
        // treat null as "no shop chosen".
        FPShopData1 data = shopData;
        if (data != null && !shopData.areacode.equals("")) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * 获取模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 清除登陆状态
     */
    public void clear() {
        // Every field goes back to its empty or zero value, and that includes deviceId.
        userToken = "";
        storeId = "";
        deviceId = "";
        shopData = null;
        mode = 0;
        status = 0;
    }
}
