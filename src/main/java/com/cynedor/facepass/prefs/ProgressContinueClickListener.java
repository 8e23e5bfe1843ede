package com.cynedor.facepass.prefs;

import android.view.View;

class ProgressContinueClickListener implements View.OnClickListener {
  final ProgressDialogKeyListener outer;

  ProgressContinueClickListener(ProgressDialogKeyListener a) {
    outer = a;
  }

  @Override
  public void onClick(View v) {
  }
}
