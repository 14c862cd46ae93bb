/*
 * Shared executor whose single instance sends tasks to a 32-thread pool and logs warnings as the
 * queue grows. A separate four-thread scheduled pool is exposed alongside it.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor implements Executor {
    public static final ScheduledExecutorService scheduler;
    public static final TaskExecutor INSTANCE;
    /**
     * Queue length at which the next warning fires. It doubles after each warning, giving 32, 64,
     * 128 and so on.
     */
    public static int queueLimit;
    public ThreadPoolExecutor executor;

    static {
        TaskExecutor taskExecutor = new TaskExecutor();
        // Up to 32 threads, with idle threads dropped after 30 seconds. Core
        // threads may time out too, so an idle pool shrinks to none.
        taskExecutor.executor = new ThreadPoolExecutor(32, 32, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
        taskExecutor.executor.allowCoreThreadTimeOut(true);
        INSTANCE = taskExecutor;
        scheduler = Executors.newScheduledThreadPool(4);
        queueLimit = 32;
    }

    @Override
    public final void execute(Runnable runnable) {
        // The queue size is read before the lock is taken, and a warning fires only when that size
        // equals the limit exactly.
        int size = this.executor.getQueue().size();
        synchronized (TaskExecutor.class) {
            int i = queueLimit;
            if (size == i) {
                queueLimit = i * 2;
                Checks.warn("Tasks queue too long. Size = " + i);
            }
        }
        this.executor.execute(runnable);
    }
}
