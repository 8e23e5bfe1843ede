/*
 * Runs after the delay set in RtcEngine.tempLeaveGroup and joins the group again only if the
 * engine is still rejoining the same group. A join or leave in the meantime changes that state, so
 * the task then does nothing.
 */
package com.evtetec.hrp2p;

import android.util.Log;

class RejoinTask implements Runnable {

    final RtcEngine engine;
    String expectedGroup;

    public RejoinTask(RtcEngine engine, String expectedGroup) {
        this.engine = engine;
        this.expectedGroup = expectedGroup;
    }

    @Override
    public void run() {
        Log.i("HREngine", "RejoinTask: rejoining group...");
        // 如果这个过程中我的分组发生了变化，返回吧！
        if (engine.groupState == JoinState.rejoining && expectedGroup.equals(engine.joinedGroup)) {
            engine.groupState = JoinState.joined;
            engine.signaling.join(expectedGroup);
        }
    }
}
