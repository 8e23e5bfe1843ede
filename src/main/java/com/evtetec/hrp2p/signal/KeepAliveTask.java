/*
 * Every 15 s, sends a whoami if 15 s have passed since the last one, or stops and disconnects once
 * the last send is 30 s or more after the last reply.
 */
package com.evtetec.hrp2p.signal;

import android.util.Log;

class KeepAliveTask implements Runnable {
    final KeepAlive keepAlive;
    KeepAliveTask(KeepAlive keepAlive) {
        this.keepAlive = keepAlive;
    }
    @Override
    public void run() {
        if(keepAlive.running){
            long timeMillis = System.currentTimeMillis();
            try {
                if(timeMillis - keepAlive.lastSendTime >= 15000){
                    // Example with no replies after start at t=0: pings go out at 15 s and 30 s;
                    // at 45 s the gap is 30000, not under it, so the client disconnects.
                    if (keepAlive.lastSendTime - keepAlive.lastReceiveTime < 30000) {
                        keepAlive.channel.sendWhoami();
                    } else{
                        Log.e("JsonSignalChannel", "KeepAlive timeout! last send:" + keepAlive.lastSendTime + ", last receive:" + keepAlive.lastReceiveTime);
                        keepAlive.stop();
                        keepAlive.channel.client.disconnect();
                    }
                }
            } finally {
                if(keepAlive.running) {
                    keepAlive.channel.executor.schedule(new KeepAliveTask(keepAlive), 15000);
                }
            }
        }
    }
}
