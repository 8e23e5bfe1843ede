/*
 * Text watcher that debounces edits: each change cancels the pending message and schedules a new
 * one 500 ms later, so the callback runs once after typing stops.
 */
package com.cynedor.facepass.control;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public class DelayedTextWatcher implements TextWatcher {

    DelayedCallback callback;
    private final int threshold = 10;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * watcher.
     */
    private Handler handler = new DelayedHandler(this);

    public DelayedTextWatcher(DelayedCallback _callback) {
        callback = _callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // Example: edits at 0 ms and 300 ms give one callback at 800 ms, because the second edit
        // removed the message that was due at 500 ms.
        handler.removeMessages(0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }
}
