/*
 * Pairs personTypeId with personTypeName; both default to empty strings.
 */
package com.cynedor.facepass.bean;

public class FPVipTypeData1 {
	public String personTypeName = "";
	public String personTypeId = "";
}
