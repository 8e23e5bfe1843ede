package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a capture ticks or unticks it for registering a VIP.
 */
class CaptureGridItemClickListener implements AdapterView.OnItemClickListener {
    final FPCaptureListActivity_ activity;

    CaptureGridItemClickListener(FPCaptureListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.toggleItemChecked(position);
    }
}
