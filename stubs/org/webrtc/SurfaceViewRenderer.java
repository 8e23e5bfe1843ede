// Stand-in (plain replacement) for the native WebRTC engine's SurfaceViewRenderer. Frames are
// converted from I420 to a bitmap in software and drawn on the surface when it is valid; the
// newest frame is also set as the view's background (at most twice a second) so it shows where
// there is no real surface. Each frame passes through getFrameCapturer() so snapshots are saved.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLContext;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private final VideoFrameCapturer frameCapturer = new VideoFrameCapturer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private long lastBackgroundUpdate;
    private volatile Bitmap lastFrame;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    /**
     * sharedContext is ignored in this stub, unlike WebRTC, where init uses it to set up the EGL
     * context that frames are drawn with on a render thread.
     */
    public synchronized void init(EGLContext sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        this.initialized = true;
        this.firstFrameRendered = false;
        this.frameWidth = 0;
        this.frameHeight = 0;
    }

    public synchronized void release() {
        initialized = false;
        rendererEvents = null;
        lastFrame = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public VideoFrameCapturer getFrameCapturer() {
        return frameCapturer;
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        RendererCommon.RendererEvents events;
        boolean first;
        boolean resized;
        synchronized (this) {
            if (!initialized) {
                VideoRenderer.renderFrameDone(frame);
                return;
            }
            events = rendererEvents;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            resized = frame.width != frameWidth || frame.height != frameHeight;
            frameWidth = frame.width;
            frameHeight = frame.height;
        }
        // This stub converts the frame to a bitmap and draws it in software on the calling thread,
        // unlike WebRTC, which hands it to an OpenGL render thread.
        final Bitmap bitmap = toBitmap(frame);
        lastFrame = bitmap;
        draw(bitmap);
        if (events != null) {
            if (resized) events.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
            if (first) events.onFirstFrameRendered();
        }
        frameCapturer.checkCaptureFrame(frame);
        VideoRenderer.renderFrameDone(frame);
    }

    private void draw(final Bitmap bitmap) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    // rotationDegree is not applied when drawing in this stub, unlike WebRTC,
                    // which rotates the frame before showing it.
                    canvas.drawBitmap(bitmap, null, destination(canvas.getWidth(), canvas.getHeight(), bitmap), null);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        long now = System.nanoTime() / 1000000;
        if (lastBackgroundUpdate == 0 || now - lastBackgroundUpdate >= 500) {
            lastBackgroundUpdate = now;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (lastFrame != null) {
                        setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                }
            });
        }
    }

    private Rect destination(int viewWidth, int viewHeight, Bitmap bitmap) {
        float sx = viewWidth / (float) bitmap.getWidth();
        float sy = viewHeight / (float) bitmap.getHeight();
        float scale;
        switch (scalingType) {
            case SCALE_ASPECT_FILL:
                scale = Math.max(sx, sy);
                break;
            case SCALE_ASPECT_FIT:
                scale = Math.min(sx, sy);
                break;
            default:
                // SCALE_ASPECT_BALANCED here averages the fit and fill scales, unlike WebRTC,
                // which picks the size from a minimum visible fraction of the frame.
                scale = (Math.min(sx, sy) + Math.max(sx, sy)) / 2;
                break;
        }
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        int left = (viewWidth - w) / 2;
        int top = (viewHeight - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** BT.601 I420 to ARGB. */
    static Bitmap toBitmap(VideoRenderer.I420Frame frame) {
        int w = frame.width;
        int h = frame.height;
        int[] argb = new int[w * h];
        java.nio.ByteBuffer yp = frame.yuvPlanes[0].duplicate();
        java.nio.ByteBuffer up = frame.yuvPlanes[1].duplicate();
        java.nio.ByteBuffer vp = frame.yuvPlanes[2].duplicate();
        int ys = frame.yuvStrides[0];
        int us = frame.yuvStrides[1];
        int vs = frame.yuvStrides[2];
        int y0 = yp.position();
        int u0 = up.position();
        int v0 = vp.position();
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int y = (yp.get(y0 + row * ys + col) & 0xff) - 16;
                int u = (up.get(u0 + (row / 2) * us + col / 2) & 0xff) - 128;
                int v = (vp.get(v0 + (row / 2) * vs + col / 2) & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                argb[row * w + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
