/*
 * FutureTask that, once its callable finishes, passes the resulting TaskResult to a ResultTask. An
 * interruption or execution failure is wrapped in a new TaskResult, and a cancelled task passes
 * nothing.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {
    public final ResultTask callback;

    public CallbackFutureTask(ResultTask callback, Callable callable) {
        super(callable);
        this.callback = callback;
    }

    @Override
    public final void done() {
        ResultTask task = this.callback;
        if (!isCancelled()) {
            try {
                // done runs only after completion, so get returns without waiting.
                TaskResult result = (TaskResult) get();
                task.setResult(result);
            } catch (InterruptedException | ExecutionException e) {
                task.setResult(new TaskResult(e));
            }
        }
    }
}
