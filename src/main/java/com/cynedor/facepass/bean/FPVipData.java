/*
 * One vip entry. The id, name, dateTime, mobile, type name, manager and count default to empty;
 * vipType, image and description start null.
 */
package com.cynedor.facepass.bean;

public class FPVipData {
    public String vipId = "";
    public String vipName = "";
    public String dateTime = "";
    public String mobile = "";
    public String vipTypeName = "";
    public String vipType;
    public String manager = "";
    public String image;
    public String count = "";
    public String description;
}
