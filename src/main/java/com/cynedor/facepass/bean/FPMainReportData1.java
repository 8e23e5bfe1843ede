package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * A customer report: one row per time slot, plus the totals of the period it is compared with.
 * The row list starts empty, never null; every count starts at zero.
 */
public class FPMainReportData1 {
	public ArrayList<FPMainCustomerData1> customer = new ArrayList<FPMainCustomerData1>();
	public int lastOrdinaryVips = 0;
	public int lastOrdinaryMalesage1 = 0;
	public int lastOrdinaryMalesage2 = 0;
	public int lastOrdinaryMalesage3 = 0;
	public int lastOrdinaryMalesage4 = 0;
	public int lastOrdinaryMalesage5 = 0;
	public int lastOrdinaryFemalesage1 = 0;
	public int lastOrdinaryFemalesage2 = 0;
	public int lastOrdinaryFemalesage3 = 0;
	public int lastOrdinaryFemalesage4 = 0;
	public int lastOrdinaryFemalesage5 = 0;
}
