/*
 * Handles the continue-download button of the cancel prompt; its click changes no download state,
 * so the transfer keeps running.
 */
package com.cynedor.facepass.prefs;

import android.view.View;

class ContinueDownloadClickListener implements View.OnClickListener {
  final CancelDownloadKeyListener keyListener;
  ContinueDownloadClickListener(CancelDownloadKeyListener keyListener) {
    this.keyListener = keyListener;
  }
  @Override
  public void onClick(View v) {
  }
}
