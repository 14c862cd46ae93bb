/*
 * Node of a doubly linked queue that pairs a task with a shared lock. It also holds a wrapper that
 * refers to the task and to this node only through weak references, so the wrapper alone keeps
 * neither of them alive.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public final class QueueNode {
    public final Runnable task;
    public final ReentrantLock lock;
    public final x.MultiTaskRunnable taskRef;

    public QueueNode prev, next;

    public QueueNode(ReentrantLock lock, Runnable task) {
        this.task = task;
        this.lock = lock;
        taskRef = new x.MultiTaskRunnable(new WeakReference<>(task), false, new WeakReference<>(this), 11);
    }
}
