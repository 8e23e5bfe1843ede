package com.cynedor.facepass.activity;

import android.view.View;

class ReportItemSearchClickListener implements View.OnClickListener {
   final FPReportItemFragment_ fragment;

   ReportItemSearchClickListener(FPReportItemFragment_ fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.showSexTab();
   }
}
