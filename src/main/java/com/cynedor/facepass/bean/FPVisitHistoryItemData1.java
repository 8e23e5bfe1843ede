/*
 * One visit history entry holding only its visitingTime text, which defaults to empty.
 */
package com.cynedor.facepass.bean;

public class FPVisitHistoryItemData1 {
	public String visitingTime = "";
}
