// Stand-in (plain replacement) for the native WebRTC engine's VideoRenderer: wraps the callbacks
// a VideoTrack hands its I420 frames to.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /** One frame of planar YUV 4:2:0 video (Y, U, V planes with their row strides). */
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public final boolean yuvFrame;
        public int rotationDegree;

        public I420Frame(int width, int height, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width;
            this.height = height;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
            this.yuvFrame = true;
            this.rotationDegree = 0;
        }

        @Override
        public String toString() {
            return width + "x" + height + ":" + yuvStrides[0] + ":" + yuvStrides[1] + ":" + yuvStrides[2];
        }
    }

    /** Frees the frame's buffers once a renderer is done with it. */
    public static void renderFrameDone(I420Frame frame) {
        frame.yuvPlanes = null;
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
