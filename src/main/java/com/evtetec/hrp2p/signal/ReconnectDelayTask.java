/*
 * Runs 1000 ms after OnErrorTask schedules it and starts the next reconnect attempt, which counts
 * toward maxReconnects.
 */
package com.evtetec.hrp2p.signal;

class ReconnectDelayTask implements Runnable {
    final OnErrorTask task;

    ReconnectDelayTask(OnErrorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.handler.client.beginReconnect();
    }
}
