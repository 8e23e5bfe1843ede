package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for brands. The list has no initializer and is null until assigned, so an answer
 * without it leaves the stored brands as they were.
 */
public class FPBrandParentData1 {
	public ArrayList<FPBrandItemData1> list;
}
