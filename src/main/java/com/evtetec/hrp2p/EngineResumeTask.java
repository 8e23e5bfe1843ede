/*
 * Runnable whose run() only calls engine.abortFile() and holds no other state.
 */
package com.evtetec.hrp2p;

class EngineResumeTask implements Runnable {
    final RtcEngine engine;

    EngineResumeTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.abortFile();
    }
}
