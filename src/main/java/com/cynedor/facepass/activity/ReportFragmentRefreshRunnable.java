/*
 * Runnable that calls refreshAllReports() on FPReportFragment each time it runs, so a report
 * refresh can be posted.
 */
package com.cynedor.facepass.activity;

class ReportFragmentRefreshRunnable implements Runnable {
   final FPReportFragment fragment;

   ReportFragmentRefreshRunnable(FPReportFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.refreshAllReports();
   }
}
