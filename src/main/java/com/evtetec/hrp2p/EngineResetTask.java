/*
 * Runnable whose run() only calls engine.initFactory() and holds no other state.
 */
package com.evtetec.hrp2p;

class EngineResetTask implements Runnable {
    final RtcEngine engine;

    EngineResetTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.initFactory();
    }
}
