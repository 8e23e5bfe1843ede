/*
 * Runnable whose run() only calls engine.disableMedia() and does no other work.
 */
package com.evtetec.hrp2p;

class EngineFlushTask implements Runnable {
    final RtcEngine engine;

    EngineFlushTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.disableMedia();
    }
}
