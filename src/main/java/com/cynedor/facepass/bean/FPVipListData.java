/*
 * One vip row with shop, contact, type, manager, hobby, count and dateTime fields; isCheck is held
 * as text, not a boolean. Most Strings default to empty, but vipType, image and the visitings list
 * start null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipListData {
    public String vipId = "";
    public String vipName = "";
    public String shopName = "";
    public String address = "";
    public String phone = "";
    public String vipTypeName = "";
    public String vipType;
    public String manager = "";
    public String image;
    public String isCheck = "";
    public String hobby = "";
    public String count = "";
    public String dateTime = "";
    public ArrayList<FPVisitingData> visitings;
}
