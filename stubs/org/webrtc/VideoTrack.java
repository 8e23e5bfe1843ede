// Stand-in (plain replacement) for the native WebRTC engine's VideoTrack: while enabled, each
// frame received from the peer goes to every added renderer (each gets its own copy of the
// planes).
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
    private final String id;
    private final List<VideoRenderer> renderers = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    VideoTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }

    /** Hands a received frame to the renderers. */
    void deliver(int width, int height, int[] strides, byte[][] planes) {
        if (!enabled) {
            return;
        }
        for (VideoRenderer renderer : renderers) {
            ByteBuffer[] buffers = new ByteBuffer[planes.length];
            for (int i = 0; i < planes.length; i++) {
                buffers[i] = ByteBuffer.wrap(planes[i]);
            }
            renderer.callbacks.renderFrame(new VideoRenderer.I420Frame(width, height, strides, buffers));
        }
    }
}
