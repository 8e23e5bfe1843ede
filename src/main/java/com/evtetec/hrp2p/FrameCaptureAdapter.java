/*
 * Bridges WebRTC frame-capture callbacks to the engine by holding the RtcEngine and handing each
 * capture notification to engine.listener.
 */
package com.evtetec.hrp2p;

import org.webrtc.VideoFrameCapturer;

class FrameCaptureAdapter implements VideoFrameCapturer.FrameCaptureObserver {
    final RtcEngine engine;

    FrameCaptureAdapter(RtcEngine engine) {
        this.engine = engine;
    }

    /**
     * Passes path unchanged to the engine listener's onFrameCaptured.
     */
    @Override
    public void onFrameCaptured(String path) {
        engine.listener.onFrameCaptured(path);
    }
}
