/*
 * Click listener that makes FPReportFragment_ show its analysis report through
 * showAnalysisReport() whenever its view is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentExportClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentExportClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showAnalysisReport();
   }
}
