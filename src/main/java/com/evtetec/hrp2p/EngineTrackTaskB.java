/*
 * Runnable that keeps a WebRTC VideoTrack and passes it to engine.detachRemoteTrack when run,
 * mirroring EngineTrackTaskA's attach.
 */
package com.evtetec.hrp2p;

import org.webrtc.VideoTrack;

class EngineTrackTaskB implements Runnable {
    final RtcEngine engine;
    final VideoTrack track;

    EngineTrackTaskB(RtcEngine engine, VideoTrack track) {
        this.engine = engine;
        this.track = track;
    }

    @Override
    public void run() {
        engine.detachRemoteTrack(track);
    }
}
