package com.cynedor.facepass.bean;

/**
 * Sales analysis figures for one day or week. weekData is not in the JSON: the parser sets it from
 * the key the figures came under (a weekday name or a week number).
 */
public class FPAnalysisReportData1 {
	public String weekData = "";
	public int enters = 0;
	public int vips = 0;
	public int trans = 0;
	public int viptrans = 0;
	public float sales = 0;
	public float vipsales = 0;
}
