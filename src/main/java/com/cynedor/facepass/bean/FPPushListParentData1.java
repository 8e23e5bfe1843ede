package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for visitor alerts; the list starts empty, never null.
 */
public class FPPushListParentData1 {
	public ArrayList<FPPushListData1> list = new ArrayList<FPPushListData1>();
}
