/*
 * Runnable that stores one string at construction and passes it to engine.captureFrame when run.
 */
package com.evtetec.hrp2p;

class EngineStringTask implements Runnable {
    final RtcEngine engine;
    final String value;

    EngineStringTask(RtcEngine engine, String value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        engine.captureFrame(value);
    }
}
