package com.cynedor.facepass.bean;

/**
 * An employee type (position) of a brand.
 */
public class FPEmployeeTypeItemData1 {
	public String employeeTypeId = "";
	public String employeeType = "";
}
