package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Callable;

/**
 * TaskQueue's continuations by kind: kind 10 runs the submitted callable once the work before it is
 * done, whatever its result (for continueWithTask the callable gives a task); kind 8 ignores the
 * task's result and gives null, so a failed task does not fail the ones queued after it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class QueueContinuation implements Continuation {
    private final Callable callable;
    private final int kind;

    public QueueContinuation(Callable callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    public QueueContinuation(int kind) {
        this(null, kind);
    }

    @Override
    public Object then(Task task) throws Exception {
        if (kind == 10) {
            return callable.call();
        }
        return null;
    }
}
