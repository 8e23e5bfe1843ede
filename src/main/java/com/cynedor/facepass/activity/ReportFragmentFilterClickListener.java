/*
 * Click listener that opens the report fragment's main menu through openMainMenu() on every click
 * of its view.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportFragmentFilterClickListener implements View.OnClickListener {
   final FPReportFragment_ fragment;

   ReportFragmentFilterClickListener(FPReportFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.openMainMenu();
   }
}
