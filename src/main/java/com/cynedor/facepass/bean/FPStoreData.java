/*
 * Store record: shopId, shopName and address default to empty, while province, city, their ids and
 * notSee start null.
 */
package com.cynedor.facepass.bean;

public class FPStoreData {
    public String shopId = "";
    public String shopName = "";
    public String address = "";
    public String province;
    public String city;
    public String provinceId;
    public String cityId;
    public String notSee;
}
