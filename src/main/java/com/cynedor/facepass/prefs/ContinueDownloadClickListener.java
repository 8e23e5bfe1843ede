package com.cynedor.facepass.prefs;

import android.view.View;

class ContinueDownloadClickListener implements View.OnClickListener {
  final CancelDownloadKeyListener outer;
  ContinueDownloadClickListener(CancelDownloadKeyListener a) {
    outer = a;
  }
  @Override
  public void onClick(View v) {
  }
}
