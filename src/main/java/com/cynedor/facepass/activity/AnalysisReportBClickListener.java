/*
 * Click handler that switches the analysis report fragment to its week tab by calling
 * selectWeekTab.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AnalysisReportBClickListener
    implements View.OnClickListener
{

    final FPAnalysisReportFragment_ fragment;

    AnalysisReportBClickListener(FPAnalysisReportFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectWeekTab();
    }
}
