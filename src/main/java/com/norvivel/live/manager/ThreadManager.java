/*
 * A singleton that sends work to one of two places: runnables are posted to the main looper's
 * queue for UI work, or run on a shared cached thread pool for background work.
 */
package com.norvivel.live.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private static volatile ThreadManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads on demand and reuses idle ones, so many slow tasks at once
     * mean many threads.
     */
    private final ExecutorService workExecutor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public void runOnUIThread(Runnable runnable) {
        // post returns at once; even when called on the main thread, the runnable runs later from
        // the queue, not inline.
        mainHandler.post(runnable);
    }

    public void runOnUIThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
