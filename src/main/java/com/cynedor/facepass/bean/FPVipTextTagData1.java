/*
 * One text tag with its tagId; both default to empty strings.
 */
package com.cynedor.facepass.bean;

public class FPVipTextTagData1 {
	public String tagId = "";
	public String textTag = "";
}
