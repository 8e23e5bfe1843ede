package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for employees of one role; the list starts empty, never null.
 */
public class FPMallManagerParentData1 {
	public ArrayList<FPEmployeeItemData1> mallManagers = new ArrayList<FPEmployeeItemData1>();
}
