/*
 * Runs each BackgroundTask's doInBackground on a cached pool of daemon threads, then posts its
 * onComplete to the main looper.
 */
package com.dalbeto.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs BackgroundTask jobs: doInBackground on a worker thread, then onComplete on the main thread.
 */
public class TaskRunner {

    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * The threads are daemons, so pending jobs don't keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskRunner-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public void run(final BackgroundTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A RuntimeException is only logged, and onComplete still runs afterwards, so the
                // task itself must record whether the job failed.
                try {
                    task.doInBackground();
                } catch (RuntimeException e) {
                    Log.e("TaskRunner", "background job failed", e);
                }
                // Posted rather than called, so onComplete runs on the main thread after
                // doInBackground has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onComplete();
                    }
                });
            }
        });
    }
}
