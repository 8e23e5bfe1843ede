/*
 * Closes FPScanDialog with RESULT_OK, Select set to 1, and the edit text's content as the SN
 * extra.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalbeto.control.JKEditText;

class ScanDialogConfirmClickListener implements View.OnClickListener {
   final JKEditText editText;
   final FPScanDialog dialog;

   ScanDialogConfirmClickListener(FPScanDialog dialog, JKEditText editText) {
      this.dialog = dialog;
      this.editText = editText;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("Select", 1);
      // The text is trimmed, so " AB12 " comes back as "AB12". There is no check here, so a blank
      // field is returned as well.
      intent.putExtra("SN", this.editText.getText().toString().trim());
      this.dialog.setResult(Activity.RESULT_OK, intent);
      this.dialog.finish();
   }
}
