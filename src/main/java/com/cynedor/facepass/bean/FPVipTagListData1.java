/*
 * Holds two tag lists, textTags and imageTags; both stay null until assigned.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipTagListData1 {
	public ArrayList<FPVipTextTagData1> textTags;
	public ArrayList<FPVipImageTagData1> imageTags;
}
