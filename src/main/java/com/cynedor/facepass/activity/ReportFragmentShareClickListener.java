/*
 * Click listener that opens the report fragment's date picker through openDatePicker() each time
 * its view is clicked.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentShareClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentShareClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.openDatePicker();
   }
}
