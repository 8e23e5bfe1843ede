/*
 * Handles the reply to a weekly analysis request for the fragment's first chart. The body is
 * parsed into a fresh list, which replaces chart1Data and is drawn using the fragment's current
 * tabIndex. On a network failure or a parse error, a toast is shown instead and chart1Data keeps
 * its old contents. Every path ends by resetting the fpmsvScroll header so the refresh indicator
 * stops.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPAnalysisReportData1;
import com.cynedor.facepass.chart.CustomerChartHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Fills lcChart1 and sorts its data by weekday, so the trend runs from 日 to 六.
 */
class AnalysisReportLoadCallback implements HttpListener {
    final FPAnalysisReportFragment fragment;

    AnalysisReportLoadCallback(FPAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        this.fragment.fpmsvScroll.setHeaderState(true, true);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPAnalysisReportData1> list = new ArrayList<>();
        // The parser returns an empty string on success; any other value is the message shown in
        // the toast.
        String error = ApiResponseParser.parseWeekAnalysisReport(body, list);
        if (error.equals("")) {
            // Clearing before addAll replaces the points, so repeated refreshes do not pile up
            // duplicates.
            this.fragment.chart1Data.clear();
            this.fragment.chart1Data.addAll(list);
            Collections.sort(this.fragment.chart1Data, new AnalysisReportWeekdayComparator(this.fragment));
            CustomerChartHelper.showAnalysisTrend(this.fragment.lcChart1, this.fragment.chart1Data, this.fragment.tabIndex);
        } else {
            ToastUtils2.showToast(error, 1);
        }
        this.fragment.fpmsvScroll.setHeaderState(true, true);
    }
}
