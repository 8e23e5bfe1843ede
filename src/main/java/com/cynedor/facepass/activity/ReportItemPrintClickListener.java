package com.cynedor.facepass.activity;

import android.view.View;

class ReportItemPrintClickListener implements View.OnClickListener {
   final FPReportItemFragment_ fragment;

   ReportItemPrintClickListener(FPReportItemFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showAgeTab();
   }
}
