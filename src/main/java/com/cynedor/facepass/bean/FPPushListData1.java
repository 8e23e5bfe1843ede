package com.cynedor.facepass.bean;

/**
 * One visitor alert: the VIP it shows (image is the VIP's face) and the capture (faceFrameUrl,
 * imageTime as yyyy-MM-dd HH:mm:ss, areaname). userId "0" means nobody has received it yet.
 * Every field starts empty, never null.
 */
public class FPPushListData1 {
	public String notiId = "";
	public String personCode = "";
	public String personName = "";
	public String personTypeName = "";
	public String image = "";
	public String faceFrameUrl = "";
	public String imageTime = "";
	public String areaname = "";
	public String userId = "";
}
