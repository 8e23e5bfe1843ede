/*
 * Closes FPScanDialog with RESULT_OK and Select set to 0 and sends no SN extra. The caller tells
 * cancel from confirm by the Select value rather than by the result code.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ScanDialogCancelClickListener implements View.OnClickListener {
   final FPScanDialog dialog;

   ScanDialogCancelClickListener(FPScanDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("Select", 0);
      this.dialog.setResult(Activity.RESULT_OK, intent);
      this.dialog.finish();
   }
}
