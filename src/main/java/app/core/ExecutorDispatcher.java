/*
 * Adapts a plain Executor into a coroutine dispatcher that also supports delays and timeouts.
 * Blocks are dispatched onto the executor. Delays and timeouts are scheduled on it only when it is
 * a ScheduledExecutorService; otherwise they go to the default delay from DefaultExecutorKt. A
 * rejected task cancels the Job in the related coroutine context instead of throwing. Equality and
 * hashing follow the identity of the wrapped executor.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method removeOnCancel = ReflectionCache.removeOnCancelMethod;
        // For a ScheduledThreadPoolExecutor, calls the cached reflective method with true when
        // that method was found. Any Throwable is swallowed, so this optional step can never make
        // construction fail.
        try {
            Object obj = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (!(obj == null || ReflectionCache.removeOnCancelMethod == null)) {
                ReflectionCache.removeOnCancelMethod.invoke(obj, new Object[]{Boolean.valueOf(true)});
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public void close() {
        Executor executor = this.executor;
        // Only an ExecutorService can be shut down; for any other Executor, close does nothing.
        ExecutorService obj = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (obj != null) {
            obj.shutdown();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two dispatchers are equal only if they wrap the very same executor instance, which
        // matches the identity hash below.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        Executor executor = this.executor;
        ScheduledExecutorService obj = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture schedule = null;
        if (obj != null) {
            // Runs on the scheduler's thread and resumes the continuation there through
            // resumeUndispatched with this dispatcher.
            Runnable runnable = () -> continuation.resumeUndispatched(this, Unit.INSTANCE);
            try {
                schedule = obj.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                AndroidUtils.cancelJob(continuation.getContext(), cancellationException);
            }
        }
        // When a future was scheduled, a FutureDisposer holding it becomes the cancellation
        // handler. Without one, because the executor cannot schedule or the task was rejected, the
        // default delay does the whole job.
        if (schedule != null) {
            continuation.invokeOnCancellation(new FutureDisposer(schedule, 0));
        } else {
            DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        // Delay's own default: suspend and resume through scheduleResumeAfterDelay.
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public String toString() {
        return this.executor.toString();
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        Executor executor = this.executor;
        ScheduledExecutorService obj = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture schedule = null;
        if (obj != null) {
            try {
                schedule = obj.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                AndroidUtils.cancelJob(context, cancellationException);
            }
        }
        // Uses the same fallback as scheduleResumeAfterDelay: a scheduled future is wrapped in a
        // FutureHandle, and otherwise the default delay's own timeout handle is returned.
        return schedule != null ? new FutureHandle(schedule) : DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        try {
            this.executor.execute(block);
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            AndroidUtils.cancelJob(context, cancellationException);
            Dispatchers.getDefault().dispatch(context, block);
        }
    }
}
