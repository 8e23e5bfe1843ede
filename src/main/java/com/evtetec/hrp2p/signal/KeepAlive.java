/*
 * Records when the last whoami was sent and the last reply arrived, and while running keeps one
 * KeepAliveTask cycle going on the channel's executor at 15000 ms intervals. start does nothing
 * while already running; stop only clears the flag, and the pending task then ends the cycle.
 */
package com.evtetec.hrp2p.signal;

import android.util.Log;

class KeepAlive{
    final JsonSignalChannel channel;
    boolean running;
    long lastSendTime;
    long lastReceiveTime;

    public KeepAlive(JsonSignalChannel jsonSignalChannel) {
        this.channel = jsonSignalChannel;
        this.running = false;
        this.lastSendTime = 0l;
        this.lastReceiveTime = 0l;
     }

     void start(){
        Log.e("JsonSignalChannel", "KeepAlive.start");
        if(!running){
            lastSendTime = 0;
            // Counted from start rather than from zero, so a fresh connection gets the full 30 s
            // to reply.
            lastReceiveTime = System.currentTimeMillis();
            running = true;
            channel.executor.schedule(new KeepAliveTask(this), 15000);
        }
     }

    void stop() {
        this.running = false;
    }

    public void markSent() {
        lastSendTime = System.currentTimeMillis();
    }

    public void markReceived() {
        lastReceiveTime = System.currentTimeMillis();
    }
}
