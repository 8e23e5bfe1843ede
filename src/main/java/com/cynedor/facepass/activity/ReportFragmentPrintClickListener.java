/*
 * Click listener that opens the report fragment's cascade picker by calling openCascadePicker()
 * when its view is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentPrintClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentPrintClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.openCascadePicker();
   }
}
