/*
 * Click listener that calls showVipTab() on FPReportItemFragment_ whenever its view is clicked,
 * switching the tab that is shown.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportItemBackClickListener implements View.OnClickListener {
   final FPReportItemFragment_ fragment;

   ReportItemBackClickListener(FPReportItemFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showVipTab();
   }
}
