/*
 * Image tag holding its URL, description, tagId and addTime, all defaulting to empty.
 */
package com.cynedor.facepass.bean;

public class FPVipImageTagData1 {
	public String imageTagUrl = "";
	public String imageTagDescribe = "";
	public String tagId = "";
	public String addTime = "";
}
