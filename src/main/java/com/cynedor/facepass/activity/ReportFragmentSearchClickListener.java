/*
 * Click listener that switches FPReportFragment_ to its detail report by calling
 * showDetailReport() whenever its view is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentSearchClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentSearchClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showDetailReport();
   }
}
