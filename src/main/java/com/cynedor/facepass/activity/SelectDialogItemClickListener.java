/*
 * One listener per dialog option: a click returns that option's index as Select with RESULT_OK and
 * closes FPSelectDialog.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectDialogItemClickListener implements View.OnClickListener {
   final FPSelectDialog dialog;
   final int selection;

   SelectDialogItemClickListener(FPSelectDialog dialog, int selection) {
      this.dialog = dialog;
      this.selection = selection;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("Select", this.selection);
      // Position is copied only when the dialog's Position is not -1, so 3 comes back as 3, while
      // with -1 the extra is left out entirely.
      if(this.dialog.Position != -1) {
         intent.putExtra("Position", this.dialog.Position);
      }

      this.dialog.setResult(Activity.RESULT_OK, intent);
      this.dialog.finish();
   }
}
