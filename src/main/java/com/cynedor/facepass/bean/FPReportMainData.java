/*
 * Groups three FPReportData reports for one userId (today, week and month); each starts as an
 * empty instance.
 */
package com.cynedor.facepass.bean;

public class FPReportMainData {

    public String userId;
    public FPReportData reportToday = new FPReportData();
    public FPReportData reportWeek = new FPReportData();
    public FPReportData reportMonth = new FPReportData();
}
