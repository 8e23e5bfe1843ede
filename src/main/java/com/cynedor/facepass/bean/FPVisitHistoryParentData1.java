/*
 * Visit history made of a remarks string, defaulting to empty, and an item list that starts null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVisitHistoryParentData1 {
	public String remarks = "";
	public ArrayList<FPVisitHistoryItemData1> list;
}
