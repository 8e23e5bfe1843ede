/*
 * Pairs a pre-created mallManager group and clerk group with the area name and code, which default
 * to empty.
 */
package com.cynedor.facepass.bean;

public class FPStoreEmployeeParentData1 {
	public FPMallManagerParentData1 mallManager = new FPMallManagerParentData1();
	public FPClerkManagerParentData1 clerk = new FPClerkManagerParentData1();
	public String areaname = "";
	public String areacode = "";
}
