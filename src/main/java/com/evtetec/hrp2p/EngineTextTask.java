/*
 * Runnable that stores one string at construction and passes it to engine.sendMessage when run.
 */
package com.evtetec.hrp2p;

class EngineTextTask implements Runnable {
    final RtcEngine engine;
    final String value;

    EngineTextTask(RtcEngine engine, String value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        engine.sendMessage(value);
    }
}
