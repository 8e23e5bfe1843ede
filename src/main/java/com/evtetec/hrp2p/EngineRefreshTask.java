/*
 * Runnable whose run() only calls engine.tempLeaveGroup(), without notifying the listener.
 */
package com.evtetec.hrp2p;

class EngineRefreshTask implements Runnable {
    final RtcEngine engine;

    EngineRefreshTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.tempLeaveGroup();
    }
}
