package com.cynedor.facepass.prefs;

import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;

/**
 * Singleton holding temporary session state: province, city, reportDate,
 * shopData, mode, status — kept in memory only within one session.
 */
public class AppSession {

    /**
     * Created lazily on the first getInstance call; every caller then shares this one instance for
     * the life of the process.
     */
    private static AppSession instance;

    // fields with defaults
    private String province = "";
    private String city = "";
    /**
     * Starts as the value of DateUtils.getToday(), but clear() sets it to an empty string, not
     * back to this value.
     */
    private String reportDate = DateUtils.getToday();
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
     * 保存省份
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return this.province;
    }

    /**
     * 设置状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 存储城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * 存储报表日期
     */
    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportDate() {
        return this.reportDate;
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
        // Every field goes back to its empty or zero value, and that includes reportDate.
        province = "";
        city = "";
        reportDate = "";
        shopData = null;
        mode = 0;
        status = 0;
    }
}
