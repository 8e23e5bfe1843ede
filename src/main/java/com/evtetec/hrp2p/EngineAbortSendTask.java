/*
 * Runnable that reports a LIVE_EVENT_FILE_ABORT SystemMessage to the engine listener's onFileEvent
 * and sends nothing to the peer.
 */
package com.evtetec.hrp2p;

class EngineAbortSendTask implements Runnable {
    final RtcEngine engine;

    EngineAbortSendTask(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.listener.onFileEvent(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_ABORT));
    }
}
