package com.cynedor.facepass.bean;

/**
 * Visitors per age band with each band's change against the previous period; counts start at zero
 * and the rates empty.
 */
public class FPAgeStatisticsData {

    public int childhood;
    public int youth;
    public int adults;
    public int middle;
    public int elderly;

    public String childRate = "";
    public String youthRate = "";
    public String adultsRate = "";
    public String middleRate = "";
    public String elderlyRate = "";
}
