/*
 * Runnable that calls engine.tempLeaveGroup() and then the listener's onDisconnected, in that
 * order.
 */
package com.evtetec.hrp2p;

class EngineRestartTask implements Runnable {
    final RtcEngine engine;

    EngineRestartTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.tempLeaveGroup();
        engine.listener.onDisconnected();
    }
}
