/*
 * Pairs faceinfoUrl with faceinfoCode, both defaulting to empty strings.
 */
package com.cynedor.facepass.bean;

public class FPVipHeadListData {
	public String faceinfoUrl = "";
	public String faceinfoCode = "";
}
