package com.evtetec.hrp2p;

import org.webrtc.VideoFrameCapturer;

class FrameCaptureAdapter implements VideoFrameCapturer.FrameCaptureObserver {
    final RtcEngine engine;

    FrameCaptureAdapter(RtcEngine engine) {
        this.engine = engine;
    }

    /**
     * Passes desc unchanged to the engine listener's onPeerLeft.
     */
    @Override
    public void onFrameCaptured(String desc) {
        engine.listener.onPeerLeft(desc);
    }
}
