/*
 * Wraps a RemoteCall together with an Executor. enqueue hands the delegate an ItemPresenter built
 * from this wrapper and the callback, and clone copies the delegate while keeping the same
 * executor.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorCallWrapper implements RemoteCall {
    public final Executor executor;
    public final RemoteCall delegate;

    public ExecutorCallWrapper(Executor executor, RemoteCall delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void enqueue(RemoteCallback callback) {
        this.delegate.enqueue(new ItemPresenter(7, this, callback));
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final RemoteCall clone() {
        RemoteCall copy = this.delegate.clone();
        return new ExecutorCallWrapper(this.executor, copy);
    }
}
