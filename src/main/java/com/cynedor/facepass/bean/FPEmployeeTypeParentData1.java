package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for employee types. The list has no initializer and is null until assigned, so an answer
 * without it leaves the stored employee types as they were.
 */
public class FPEmployeeTypeParentData1 {
	public ArrayList<FPEmployeeTypeItemData1> list;
}
