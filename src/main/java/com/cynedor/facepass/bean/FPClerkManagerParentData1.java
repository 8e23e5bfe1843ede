package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for employees of one role; the list starts empty, never null.
 */
public class FPClerkManagerParentData1 {
	public ArrayList<FPEmployeeItemData1> clerks = new ArrayList<FPEmployeeItemData1>();
}
