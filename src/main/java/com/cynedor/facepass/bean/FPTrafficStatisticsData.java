/*
 * One point of a traffic series: a time label and its record count, defaulting to empty and zero.
 */
package com.cynedor.facepass.bean;

public class FPTrafficStatisticsData {

    public String time = "";
    public int record = 0;
}
