/*
 * Carries trans, sales, vip figures and an isImport flag, all as text defaulting to empty.
 */
package com.cynedor.facepass.bean;

public class FPSnapData1 {
	public String trans = "";
	public String sales = "";
	public String vipTrans = "";
	public String vipSales = "";
	public String isImport = "";
}
