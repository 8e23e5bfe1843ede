/*
 * Holds ranked shop lists for four measures (per, rate, sales and vips), each as a Top5 list and a
 * Later3 list, plus a single myData item. None of these fields is initialized, so each stays null
 * until assigned.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPShopTopReportData1 {
	public ArrayList<FPShopTopReportItemData1> avgPerLater3Data;
	public ArrayList<FPShopTopReportItemData1> avgPerTop5Data;
	public ArrayList<FPShopTopReportItemData1> avgRateLater3Data;
	public ArrayList<FPShopTopReportItemData1> avgRateTop5Data;
	public ArrayList<FPShopTopReportItemData1> sumSalesLater3Data;
	public ArrayList<FPShopTopReportItemData1> sumSalesTop5Data;
	public ArrayList<FPShopTopReportItemData1> vipsLater3Data;
	public ArrayList<FPShopTopReportItemData1> vipsTop5Data;
	public FPShopTopReportItemData1 myData;
}
