package com.cynedor.facepass.activity;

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
      this.dialog.setResult(-1, intent);
      this.dialog.finish();
   }
}
