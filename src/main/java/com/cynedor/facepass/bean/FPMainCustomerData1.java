package com.cynedor.facepass.bean;

/**
 * One time slot of a customer report: its axis label, the visitors by gender and age band (1 to 5
 * are 0-18, 19-29, 30-39, 40-49 and 50+) and the VIP visits. Counts start at zero, time empty.
 */
public class FPMainCustomerData1 {
	public String time = "";
	public int malesage1 = 0;
	public int malesage2 = 0;
	public int malesage3 = 0;
	public int malesage4 = 0;
	public int malesage5 = 0;
	public int femalesage1 = 0;
	public int femalesage2 = 0;
	public int femalesage3 = 0;
	public int femalesage4 = 0;
	public int femalesage5 = 0;
	public int vips = 0;
}
