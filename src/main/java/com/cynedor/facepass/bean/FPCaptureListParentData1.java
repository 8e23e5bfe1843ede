package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for captures, also used to pass the chosen captures on; the list starts empty, never
 * null.
 */
public class FPCaptureListParentData1 {
	public ArrayList<FPCaptureListItemData1> list = new ArrayList<FPCaptureListItemData1>();
}
