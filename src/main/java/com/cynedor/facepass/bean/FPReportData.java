/*
 * Holds one report: rate strings defaulting to empty, total, male and female counts, a
 * passengerFlow list of traffic points and an age breakdown. Both of these start non-null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPReportData {

    public String rate = "";
    public String maleRate = "";
    public String femaleRate = "";
    public int total;
    public int male;
    public int female;

    public ArrayList<FPTrafficStatisticsData> passengerFlow = new ArrayList<FPTrafficStatisticsData>();
    public FPAgeStatisticsData ageDistribution = new FPAgeStatisticsData();
}
