/*
 * Lazily builds a single cached thread pool of daemon threads and hands the same one to every
 * caller.
 */
package com.dralador.tracker.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background threads for network work.
 */
public class ThreadManager {

    private static ExecutorService cachedPool;

    /**
     * One shared pool that grows as needed. Its threads are daemons, so they never keep the
     * process alive.
     */
    public static synchronized ExecutorService getCachedPool() {
        // Created on first use; synchronized keeps two first callers from creating two pools.
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Idle threads are reused and unused ones end after a minute, as
                    // Executors.newCachedThreadPool does; all share this name.
                    Thread thread = new Thread(r, "tracker-pool");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return cachedPool;
    }
}
