/*
 * Runs database work one task at a time on a single background thread that belongs to a lazily
 * created shared instance. Callers pass Runnables to execute, and they run strictly in the order
 * submitted, so a write queued before a read finishes before that read starts.
 */
package com.ixvodor.hichat88.function.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 操作数据库的线程池
 */
public class DBThreadPool {

    private static DBThreadPool instance;

    //核心线程池大小
    private final int CORE_POOL_SIZE = 1;
    //最大线程池数量
    private final int MAX_POOL_SIZE = 1;
    //存活时间
    private final long KEEP_ALIVE_TIME = 0;
    //存活时间单位
    private TimeUnit timeUnit = TimeUnit.MINUTES;
    //线程池
    private ThreadPoolExecutor poolExecutor;


    private DBThreadPool() {
        ThreadFactory threadFactory = new PriorityThreadFactory(-2);
        // One core thread that is also the maximum, plus an unbounded queue, means database tasks
        // never overlap. The zero keep-alive never applies, because core threads are kept alive
        // below.
        poolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                timeUnit,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
        //允许核心线程池超时退出(true),保持核心线程池不退出(false)
        poolExecutor.allowCoreThreadTimeOut(false);
    }

    public static DBThreadPool getInstance() {
        if (instance == null) {
            synchronized (DBThreadPool.class) {
                if (instance == null) {
                    instance = new DBThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (poolExecutor == null) {
            return;
        }
        poolExecutor.execute(runnable);
    }

}
