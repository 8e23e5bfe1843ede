/*
 * Runnable that stores one string and passes it to engine.acceptFile when run.
 */
package com.evtetec.hrp2p;

class EngineUrlTask implements Runnable {
    final RtcEngine engine;
    final String value;

    EngineUrlTask(RtcEngine engine, String value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        engine.acceptFile(value);
    }
}
