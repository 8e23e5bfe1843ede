// Stand-in (plain replacement) for the native WebRTC engine's MediaStream: the remote peer's video
// tracks.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    private final String label;

    MediaStream(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "[" + label + ":V=" + videoTracks.size() + "]";
    }
}
