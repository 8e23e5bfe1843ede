package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * A visitor alert's capture and the candidate VIPs to pick from. The strings start empty, but list
 * starts null and must be checked before use.
 */
public class FPPushDetailData1 {
	public String imageTime = "";
	public String areaname = "";
	public String faceFrameUrl = "";
	public ArrayList<FPVipListData1> list;
}
