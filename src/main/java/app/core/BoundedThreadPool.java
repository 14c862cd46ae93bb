/*
 * ThreadPoolExecutor subclass that forwards its five arguments unchanged. It therefore gets the
 * default thread factory and the default abort-on-reject handler, and the superclass's argument
 * checks apply.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedThreadPool extends ThreadPoolExecutor {
    public BoundedThreadPool(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue workQueue) {
        super(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue);
    }

}
