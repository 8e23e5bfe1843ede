package com.cynedor.facepass.bean;

/**
 * A brand (top-level area) the user belongs to.
 */
public class FPBrandItemData1 {
	public String areaName = "";
	public String areaCode = "";

	public FPBrandItemData1() {
	}

	public FPBrandItemData1(String areaName, String areaCode) {
		this.areaName = areaName;
		this.areaCode = areaCode;
	}
}
