/*
 * EngineListener whose seven callbacks all have empty bodies, so any event sent to it is dropped.
 * The stored engine is not read by any of them.
 */
package com.evtetec.hrp2p;

class NoOpEngineListener implements EngineListener {
    final RtcEngine engine;

    NoOpEngineListener(RtcEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onGroupChanged() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDataChannelMessage(String msg) {
    }

    @Override
    public void onFrameCaptured(String path) {
    }

    @Override
    public void onFileEvent(SystemMessage evt) {

    }
}
