/*
 * One ranking entry: transaction, enter and vip counts, sales, rates and averages, plus four
 * my*Count integers. Every number defaults to zero and areaName defaults to an empty string.
 */
package com.cynedor.facepass.bean;

public class FPShopTopReportItemData1 {
	public double avgVipRate = 0;
	public double avgRate = 0;
	public int trans = 0;
	public int viptrans = 0;
	public int enters = 0;
	public int vips = 0;
	public double sales = 0;
	public double vipsales = 0;
	public double avgVipPer = 0;
	public double avgPer = 0;
	public String areaName = "";
	public int mySalesCount = 0;
	public int myRateCount = 0;
	public int myPerCount = 0;
	public int myVipsCount = 0;
}
