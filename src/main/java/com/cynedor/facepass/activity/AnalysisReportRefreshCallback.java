/*
 * Handles a weekly analysis reply for the fragment's second chart. On success the parsed list
 * replaces chart2Data, is sorted numerically and is drawn with the current tabIndex. If the parser
 * reports an error, the update is skipped and chart2Data stays as it was.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPAnalysisReportData1;
import com.cynedor.facepass.chart.CustomerChartHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Fills lcChart2 and sorts its data by numeric week. Unlike lcChart1, a failure shows no toast.
 */
class AnalysisReportRefreshCallback implements HttpListener {
    final FPAnalysisReportFragment fragment;

    AnalysisReportRefreshCallback(FPAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code) {
        this.fragment.fpmsvScroll.setHeaderState(true, true);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPAnalysisReportData1> list = new ArrayList<>();
        // list is created just above, so the outcome rests on the parser returning an empty
        // string.
        if (ApiResponseParser.parseWeekAnalysisReport(body, list).equals("") && list != null) {
            this.fragment.chart2Data.clear();
            this.fragment.chart2Data.addAll(list);
            Collections.sort(this.fragment.chart2Data, new AnalysisReportWeekComparator(this.fragment));
            CustomerChartHelper.showAnalysisTrend(this.fragment.lcChart2, this.fragment.chart2Data, this.fragment.tabIndex);
        }
        // Runs after success and after a skipped update alike, so the header never stays in its
        // loading state.
        this.fragment.fpmsvScroll.setHeaderState(true, true);
    }
}
