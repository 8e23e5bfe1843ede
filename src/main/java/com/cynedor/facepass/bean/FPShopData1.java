/*
 * Shop record whose text fields all default to empty, plus an isCheck selection flag that starts
 * false.
 */
package com.cynedor.facepass.bean;

public class FPShopData1 {
	
	public String pushId = "";
	public String areaname = "";
	public String address = "";
	public String province = "";
	public String areacode = "";
	public String city = "";
	public boolean isCheck = false;
}
