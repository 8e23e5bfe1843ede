/*
 * Person row with code, image, type name and id, name and phone, all empty by default.
 */
package com.cynedor.facepass.bean;

public class FPVipListData1 {
	public String personCode = "";
	public String image = "";
	public String personTypeName = "";
	public String personName = "";
	public String personTypeId = "";
	public String phone = "";
}
