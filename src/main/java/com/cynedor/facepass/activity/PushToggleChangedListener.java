package com.cynedor.facepass.activity;

import android.util.Log;

import com.dalbeto.control.JKToggleButton;

/**
 * Told when the drawer's push toggle has moved. togglePush has already saved the switch and started
 * the push task, so this only records the new state.
 */
class PushToggleChangedListener implements JKToggleButton.OnToggleChanged {
    final FPMainActivity activity;

    PushToggleChangedListener(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        Log.i("TAG", "push toggle " + (on ? "on" : "off"));
    }
}
