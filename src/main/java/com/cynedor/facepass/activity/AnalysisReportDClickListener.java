/*
 * Click handler that switches the analysis report fragment to its sale tab by calling
 * selectSaleTab.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AnalysisReportDClickListener
    implements View.OnClickListener
{

    final FPAnalysisReportFragment_ fragment;

    AnalysisReportDClickListener(FPAnalysisReportFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectSaleTab();
    }
}
