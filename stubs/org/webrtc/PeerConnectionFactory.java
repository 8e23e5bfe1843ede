// Stand-in (plain replacement) for the native WebRTC engine's PeerConnectionFactory: global
// set-up calls and the factory of PeerConnections, which share its signaling thread.
package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Creates PeerConnections that share one daemon signaling thread, so their callbacks run one at a
 * time.
 */
public class PeerConnectionFactory {
    private static volatile boolean globalsInitialized;
    private static volatile String fieldTrials;

    private final ExecutorService signalingThread;
    private EGLContext renderContext;

    public static void initializeFieldTrials(String fieldTrialsInitString) {
        fieldTrials = fieldTrialsInitString;
    }

    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
            boolean initializeVideo, boolean videoHwAcceleration) {
        // This stub ignores the three flags, which the native call acts on.
        globalsInitialized = context != null;
        return globalsInitialized;
    }

    public PeerConnectionFactory() {
        if (!globalsInitialized) {
            throw new IllegalStateException("initializeAndroidGlobals must be called first");
        }
        signalingThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "webrtc-signaling");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public void setVideoHwAccelerationOptions(EGLContext renderEGLContext) {
        this.renderContext = renderEGLContext;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
            MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(signalingThread, rtcConfig, constraints, observer);
    }
}
