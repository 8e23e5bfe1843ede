/*
 * Continue-download button for the prompt of a reopened progress dialog; its click does nothing,
 * so the running download goes on.
 */
package com.cynedor.facepass.prefs;

import android.view.View;

class ProgressContinueClickListener implements View.OnClickListener {
  final ProgressDialogKeyListener keyListener;

  ProgressContinueClickListener(ProgressDialogKeyListener keyListener) {
    this.keyListener = keyListener;
  }

  @Override
  public void onClick(View v) {
  }
}
