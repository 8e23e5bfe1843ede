/*
 * Action run once text input has paused; DelayedHandler calls it on the handler's thread.
 */
package com.cynedor.facepass.control;

public interface DelayedCallback {

    public void run();
}
