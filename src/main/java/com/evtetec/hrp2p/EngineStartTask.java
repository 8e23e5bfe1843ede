/*
 * Runnable whose run() only calls engine.leaveGroup() and holds no other state.
 */
package com.evtetec.hrp2p;

class EngineStartTask implements Runnable {
    final RtcEngine engine;

    EngineStartTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.leaveGroup();
    }
}
