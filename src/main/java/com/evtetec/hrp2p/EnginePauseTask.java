/*
 * Runnable whose run() only calls engine.rejectFile() and holds no other state.
 */
package com.evtetec.hrp2p;

class EnginePauseTask implements Runnable {
    final RtcEngine engine;

    EnginePauseTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.rejectFile();
    }
}
