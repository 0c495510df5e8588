/*
 * Creates threads named PriorityThread-1, PriorityThread-2 and so on, each running its task at one
 * fixed Android thread priority.
 */
package com.ixvodor.hichat88.function.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按给定的 android 线程优先级创建线程
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int threadPriority;
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapper = () -> {
            try {
                // setThreadPriority affects the calling thread, so it has to run inside the new
                // thread. A failure is printed, and the task still runs.
                Process.setThreadPriority(threadPriority);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            runnable.run();
        };
        return new Thread(wrapper, "PriorityThread-" + count.incrementAndGet());
    }
}
