/*
 * Runs chat socket work on two executors that belong to one lazily created shared instance: a
 * fixed pool of three threads for incoming messages, and a single-thread scheduler that both the
 * connect-and-login task and the repeating heartbeat use. The only record of the heartbeat is the
 * scheduler's future. connectAndLogin and handleHeart both cancel it through clearHeart before
 * doing anything else, and isSendingHeart reads that same future. Because the scheduler has one
 * thread, a login task and a heartbeat tick never run at the same moment.
 */
package com.ixvodor.hichat88.function.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChatSocketThreadPool {

    private static ChatSocketThreadPool instance;

    //核心线程池大小
    private final int CORE_POOL_SIZE = 3;
    //最大线程池数量
    private final int MAX_POOL_SIZE = 3;
    //存活时间,秒
    private final long KEEP_ALIVE_TIME = 30;
    //存活时间单位
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    //线程池
    private ThreadPoolExecutor messageExecutor;
    //心跳包线程池
    ScheduledExecutorService heatScheduled;
    //定时器
    ScheduledFuture scheduledFuture;

    private ChatSocketThreadPool() {
        ThreadFactory threadFactory = new PriorityThreadFactory(-2);
        // Core and maximum are both 3 and the queue is an unbounded LinkedBlockingDeque, so the
        // pool never grows past three threads and extra messages wait in the order they were
        // submitted. The keep-alive time has no effect, because core threads are told below not to
        // time out.
        messageExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                timeUnit,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
        //允许核心线程池超时退出(true),保持核心线程池不退出(false)
        messageExecutor.allowCoreThreadTimeOut(false);
        //最大心跳线程池
        heatScheduled = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * The first call creates the instance while holding the class lock; later calls return the
     * existing instance without locking.
     */
    public static ChatSocketThreadPool getInstance() {
        if (instance == null) {
            synchronized (ChatSocketThreadPool.class) {
                if (instance == null) {
                    instance = new ChatSocketThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * 处理消息
     *
     * @param runnable
     */
    public void handleMessage(Runnable runnable) {
        if (messageExecutor == null) {
            return;
        }
        messageExecutor.execute(runnable);
    }

    /**
     * 建立连接并登录
     *
     * @param runnable
     */
    public void connectAndLogin(Runnable runnable) {
        //避免重复定时
        clearHeart();
        // The scheduler is created again only if the field is null; a scheduler that was shut down
        // is skipped by the isShutdown check rather than replaced.
        if (heatScheduled == null) {
            heatScheduled = new ScheduledThreadPoolExecutor(1);
        }
        if (!heatScheduled.isShutdown()) {
            heatScheduled.execute(runnable);
        }
    }

    /**
     * 处理心跳消息
     *
     * @param runnable
     */
    public void handleHeart(Runnable runnable) {
        //避免重复发送心跳
        clearHeart();
        if (heatScheduled == null) {
            heatScheduled = new ScheduledThreadPoolExecutor(1);
        }
        if (!heatScheduled.isShutdown()) {
            // The first heartbeat runs at once and then every 25 seconds. The stored future is
            // overwritten here, after clearHeart above has cancelled the previous one.
            scheduledFuture = heatScheduled.scheduleAtFixedRate(runnable, 0, 25, timeUnit);
        }

    }


    /**
     * 停止心跳线程
     */
    public void clearHeart() {
        if (scheduledFuture != null) {
            if (!scheduledFuture.isCancelled()) {
                // cancel(true) interrupts a heartbeat that is running at that moment. The field
                // keeps the cancelled future, so isSendingHeart then returns false until
                // handleHeart schedules a new one.
                scheduledFuture.cancel(true);
            }
        }
    }

    public boolean isSendingHeart() {
        return scheduledFuture != null && !scheduledFuture.isCancelled();
    }
}
