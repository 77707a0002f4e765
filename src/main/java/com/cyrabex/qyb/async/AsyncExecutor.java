/*
 * Hands background work to one static ThreadPoolExecutor subclass with no core threads, an
 * unbounded maximum, a one-second keep-alive and a SynchronousQueue. Because of this, each
 * submission either reuses an idle thread or starts a new one named from a shared counter. The
 * static submit entry point goes through the pool's synchronized submitTask, which returns the
 * pool's own Future for the task.
 */
package com.cyrabex.qyb.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a shared cached thread pool.
 */
public class AsyncExecutor {

    /**
     * Numbers threads from 1 upward, and the AtomicInteger keeps names distinct even when the pool
     * creates threads concurrently.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadCounter.getAndIncrement());
        }
    };

    /**
     * A SynchronousQueue holds no tasks, so with zero core threads every task is handed straight
     * to a thread, and threads idle for one second are reclaimed.
     */
    private static final CachedTaskPool taskPool = new CachedTaskPool(0, Integer.MAX_VALUE, 1L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    /**
     * Submits the task to the shared pool.
     *
     * @param runnable the task to be executed asynchronously
     */
    public static Future<?> submit(Runnable runnable) {
        return taskPool.submitTask(runnable);
    }

    private static class CachedTaskPool extends ThreadPoolExecutor {

        public static int instanceCount = 0;

        public CachedTaskPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        /**
         * Intentionally does nothing.
         */
        private void markActive(boolean active) {
        }

        /**
         * The method is synchronized on the pool instance, so concurrent callers submit one at a
         * time.
         */
        public synchronized Future<?> submitTask(Runnable task) {
            markActive(true);
            return submit(task);
        }
    }

}
