// Stand-in (plain replacement) for the native WebRTC engine's EglBase. There is no GPU here:
// getContext() gives a context object that only marks "shared rendering context present", or null
// where the platform's EGL classes can't load; release() drops it.
package org.webrtc;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EglBase {
    private EGLContext context;
    private boolean released;

    public EglBase() {
    }

    public synchronized EGLContext getContext() {
        if (context == null && !released) {
            try {
                context = new EGLContext() {
                    @Override
                    public GL getGL() {
                        return null;
                    }
                };
            } catch (Throwable t) {
                // The platform EGL binding is native; without it there is no shared context.
                context = null;
            }
        }
        return context;
    }

    public synchronized void release() {
        released = true;
        context = null;
    }
}
