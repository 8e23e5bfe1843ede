/*
 * Runnable that holds one string and passes it to engine.joinGroup when run.
 */
package com.evtetec.hrp2p;

class EngineNameTask implements Runnable {
    final RtcEngine engine;
    final String value;

    EngineNameTask(RtcEngine engine, String value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        engine.joinGroup(value);
    }
}
