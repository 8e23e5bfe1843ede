/*
 * Click listener that switches FPReportFragment_ to its total report by calling showTotalReport()
 * on every click.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentBackClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentBackClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showTotalReport();
   }
}
