/*
 * Wraps a list of FPStoreItemData1 provinces; the list stays null until assigned.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPStoreParentData1 {
	public ArrayList<FPStoreItemData1> list;
}
