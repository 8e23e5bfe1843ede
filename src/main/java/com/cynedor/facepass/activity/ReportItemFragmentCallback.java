/*
 * Refresh listener for the report item scroll view. A refresh re-requests the report with type 1,
 * while load-more fetches nothing and only calls setHeaderState(false, true).
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class ReportItemFragmentCallback implements RefreshListener {
   final FPReportItemFragment fragment;

   ReportItemFragmentCallback(FPReportItemFragment fragment) {
      this.fragment = fragment;
   }

   public void onRefresh() {
      this.fragment.requestReport(1);
   }

   public void onLoadMore() {
      this.fragment.scrollView.setHeaderState(false, true);
   }
}
