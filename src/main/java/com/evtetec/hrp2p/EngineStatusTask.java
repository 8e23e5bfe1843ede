/*
 * Runnable whose run() only calls engine.enableMedia(), the counterpart of EngineFlushTask's
 * disableMedia.
 */
package com.evtetec.hrp2p;

class EngineStatusTask implements Runnable {
    final RtcEngine engine;

    EngineStatusTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.enableMedia();
    }
}
