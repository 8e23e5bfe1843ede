package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for employees of one role; the list starts empty, never null.
 */
public class FPAreaManagerParentData1 {
	public ArrayList<FPEmployeeItemData1> areaManagers = new ArrayList<FPEmployeeItemData1>();
}
