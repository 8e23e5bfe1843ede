/*
 * Runnable that stores two strings and calls engine.requestFile(first, second) when run. The
 * argument order is kept, so first is always the first argument.
 */
package com.evtetec.hrp2p;

class EngineTwoStringTask implements Runnable {
    final RtcEngine engine;
    final String first;
    final String second;

    EngineTwoStringTask(RtcEngine engine, String first, String second) {
        this.engine = engine;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        engine.requestFile(first, second);
    }
}
