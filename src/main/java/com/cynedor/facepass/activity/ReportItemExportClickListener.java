/*
 * Click listener that calls showAgeSexTab() on FPReportItemFragment_ whenever its view is clicked,
 * switching the tab that is shown.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ReportItemExportClickListener implements View.OnClickListener {
   final FPReportItemFragment_ fragment;

   ReportItemExportClickListener(FPReportItemFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showAgeSexTab();
   }
}
