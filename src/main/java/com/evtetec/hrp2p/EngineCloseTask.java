/*
 * Runnable whose run() only calls engine.destroy(), with no arguments or result.
 */
package com.evtetec.hrp2p;

class EngineCloseTask implements Runnable {
    final RtcEngine engine;

    EngineCloseTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.destroy();
    }
}
