package com.cynedor.facepass.bean;

/**
 * One captured face: imageUrl is shown, imagePath is the server's path sent back when a VIP is made
 * from it. isCheck is client-only and starts false; strings start empty.
 */
public class FPCaptureListItemData1 {
	public String imageUrl = "";
	public String imagePath = "";
	public String areaName = "";
	public String imageTime = "";
	public boolean isCheck = false;
}
