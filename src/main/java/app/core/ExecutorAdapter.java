/*
 * Executor that chooses where a Runnable runs by kind. Kind 0 runs it on the app container's disk
 * executor, kind 1 runs it synchronously on the calling thread, and any other kind posts it to the
 * UI thread through AppLovinSdkUtils.
 */
package app.core;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final int kind;

    public ExecutorAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                AppContainer.getInstance().executors.diskExecutor.execute(runnable);
                return;
            case 1:
                // Running inline means execute returns only after the task finishes, and any
                // exception reaches the caller.
                runnable.run();
                return;
            default:
                AppLovinSdkUtils.runOnUiThread(runnable);
                return;
        }
    }
}
