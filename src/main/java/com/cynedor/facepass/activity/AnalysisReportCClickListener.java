/*
 * Click handler that switches the analysis report fragment to its rate tab by calling
 * selectRateTab.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AnalysisReportCClickListener
    implements View.OnClickListener
{

    final FPAnalysisReportFragment_ fragment;

    AnalysisReportCClickListener(FPAnalysisReportFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectRateTab();
    }
}
