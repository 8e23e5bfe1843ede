/*
 * Orders analysis entries by weekData parsed as an integer, so "9" comes before "10", where a
 * string comparison would put "10" first.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPAnalysisReportData1;

import java.util.Comparator;

class AnalysisReportWeekComparator implements Comparator {
    final FPAnalysisReportFragment fragment;

    AnalysisReportWeekComparator(FPAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    public int compareWeekNumber(FPAnalysisReportData1 first, FPAnalysisReportData1 second) {
        // A weekData that is not a whole number makes Integer.parseInt throw NumberFormatException
        // out of the sort.
        return Integer.parseInt(first.weekData) < Integer.parseInt(second.weekData) ? -1 : 1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareWeekNumber((FPAnalysisReportData1) obj, (FPAnalysisReportData1) obj2);
    }
}
