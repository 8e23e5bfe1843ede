/*
 * Applies the summary-report reply, parsed by parseMainReportSummary, to FPReportItemFragment.
 * requestType selects the progress UI to clear: 0 is the activity's loading dialog and 1 is the
 * scroll view's refresh header. On success loaded is set, and the first parsed report replaces
 * reportData before the view is redrawn.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPMainReportData1;

import java.util.ArrayList;
import java.util.Map;

class ReportItemListLoadCallback implements HttpListener {
   final JKBaseActivity activity;
   final int requestType;
   final FPReportItemFragment fragment;

   ReportItemListLoadCallback(FPReportItemFragment fragment, JKBaseActivity activity, int requestType) {
      this.fragment = fragment;
      this.activity = activity;
      this.requestType = requestType;
   }

   public void onFailure(int errorCode) {
      ToastUtils2.showToast("", 1);
      if(this.requestType == 0) {
         this.activity.dismissLoading();
      } else if(this.requestType == 1) {
         this.fragment.scrollView.setHeaderState(true, true);
      }

   }

   public void onSuccess(Map<String, String> headers, String result, byte[] data) {
      ArrayList<FPMainReportData1> reports = new ArrayList<>();
      result = ApiResponseParser.parseMainReportSummary(result, reports);
      if(result.equals("")) {
         this.fragment.loaded = true;
         // An empty result list leaves any earlier reportData in place. A blank FPMainReportData1
         // is made only when there was none, keeping refreshReport() off null.
         if(reports.size() > 0) {
            this.fragment.reportData = reports.get(0);
         }

         if(this.fragment.reportData == null) {
            this.fragment.reportData = new FPMainReportData1();
         }

         this.fragment.refreshReport();
      } else {
         ToastUtils2.showToast(result, 1);
      }

      // Dismissed whatever requestType is, and the header is also reset for type 1, so both
      // progress indicators end after any reply.
      this.activity.dismissLoading();
      if(this.requestType == 1) {
         this.fragment.scrollView.setHeaderState(true, true);
      }

   }
}
