/*
 * Orders analysis entries by where their weekData falls in a seven-name, Sunday-first list of
 * Chinese weekday characters, so the sorted chart runs through the week in that order.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPAnalysisReportData1;

import java.util.Comparator;

class AnalysisReportWeekdayComparator implements Comparator {
    final FPAnalysisReportFragment fragment;
    String[] weekdays;

    AnalysisReportWeekdayComparator(FPAnalysisReportFragment fragment) {
        this.fragment = fragment;
        this.weekdays = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    }

    public int compareWeekday(FPAnalysisReportData1 first, FPAnalysisReportData1 second) {
        int secondIndex = 0;
        int firstIndex = 0;
        // The loop scans all seven names and records each entry's index; a weekData that matches
        // none keeps index 0 and sorts as if it were 日.
        for (int i = 0; i < this.weekdays.length; i++) {
            if (this.weekdays[i].equals(first.weekData)) {
                firstIndex = i;
            }
            if (this.weekdays[i].equals(second.weekData)) {
                secondIndex = i;
            }
        }
        // Example: 三 against 一 gives indexes 3 and 1, so the result is 1 and 一 is placed first.
        return firstIndex < secondIndex ? -1 : 1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareWeekday((FPAnalysisReportData1) obj, (FPAnalysisReportData1) obj2);
    }
}
