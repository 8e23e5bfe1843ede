package com.cynedor.facepass.bean;

/**
 * The app's introduction text; starts empty.
 */
public class FPIntroduceData1 {
	public String introduce = "";
}
