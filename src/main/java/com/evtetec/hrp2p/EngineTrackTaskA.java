/*
 * Runnable that keeps a WebRTC VideoTrack and passes it to engine.attachRemoteTrack when run.
 * EngineTrackTaskB does the matching detach.
 */
package com.evtetec.hrp2p;

import org.webrtc.VideoTrack;

class EngineTrackTaskA implements Runnable {
    final RtcEngine engine;
    final VideoTrack track;

    EngineTrackTaskA(RtcEngine engine, VideoTrack track) {
        this.engine = engine;
        this.track = track;
    }

    @Override
    public void run() {
        engine.attachRemoteTrack(track);
    }
}
