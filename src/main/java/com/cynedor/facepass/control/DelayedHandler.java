/*
 * Handler that runs its owning watcher's callback when the delayed message 0 arrives.
 */
package com.cynedor.facepass.control;

import android.os.Handler;
import android.os.Message;

class DelayedHandler extends Handler {

    final DelayedTextWatcher owner;

    DelayedHandler(DelayedTextWatcher _owner) {
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // Only message 0 is handled; the callback is read from the owner at delivery time, and a
        // null callback is skipped.
        if (msg.what == 0) {
            if (owner.callback != null) {
                owner.callback.run();
            }
        }
    }
}
