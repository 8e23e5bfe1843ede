package com.weltarix.p2p.utils;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another on its own thread, now or after a delay.
 */
public class TaskExecutor {

    private static final String TAG = "TaskExecutor";

    private ScheduledExecutorService executor;
    private volatile Thread thread;

    /**
     * Starts the thread; tasks given before start are dropped. Starting again does nothing.
     */
    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, TAG);
                t.setDaemon(true);
                thread = t;
                return t;
            }
        });
    }

    /** Runs task on the thread after the tasks given before it. */
    public void execute(Runnable task) {
        schedule(task, 0);
    }

    /** Runs task on the thread after delayMillis milliseconds. */
    public synchronized void schedule(Runnable task, long delayMillis) {
        if (executor == null) {
            Log.w(TAG, "task dropped: executor not started");
            return;
        }
        try {
            executor.schedule(new Guard(task), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "task dropped", e);
        }
    }

    /** Whether the caller runs on this executor's thread. */
    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }

    /** Logs a task's exception, so that one failing task does not hide it. */
    private static final class Guard implements Runnable {
        private final Runnable task;

        Guard(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "task failed", e);
            }
        }
    }
}
