/*
 * Every field starts as an empty string, not null.
 */
package com.cynedor.facepass.bean;

/**
 * One employee of a brand.
 */
public class FPEmployeeItemData1 {
	public String idNo = "";
	public String nickname = "";
	public String phoneNo = "";
	public String imagePath = "";
	public String employeeType = "";
	public String employeeTypeId = "";
}
