package com.cynedor.facepass.bean;

/**
 * The caller's rights in the current brand: cname is the employee type's name, and each flag is
 * "1" when allowed. Every field starts empty, never null.
 */
public class FPPermissionData1 {
	public String cname = "";
	public String addshop = "";
	public String editshop = "";
	public String addequipment = "";
	public String deleteequipment = "";
	public String replaceequipment = "";
}
