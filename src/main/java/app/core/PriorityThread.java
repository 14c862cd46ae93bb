/*
 * Worker thread that lowers its own priority, optionally enforces a strict mode that forbids
 * network access, and then runs its Runnable. Any uncaught throwable is handled according to a
 * global strategy value.
 */
package app.core;

import android.os.StrictMode;
import android.util.Log;

public final class PriorityThread extends Thread {

    public final ExecutorConfig config;

    public PriorityThread(ExecutorConfig config, Runnable runnable, String name) {
        super(runnable, name);
        this.config = config;
    }

    @Override
    public final void run() {
        // Priority 9 on Android's nice scale, where higher numbers mean lower priority than the
        // default of 0.
        android.os.Process.setThreadPriority(9);
        if (config.strictMode) {
            // When config.strictMode is set, penaltyDeath makes any network access on this thread
            // crash the process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }

        try {
            super.run();
        } catch (Throwable t) {
            // 2 logs the throwable, 3 rethrows it, anything else ignores it
            int strategy = MiscUtils.DEFAULT_LIMIT;
            if (strategy != 2) {
                if (strategy == 3) {
                    throw new RuntimeException("Request threw uncaught throwable", t);
                }
            } else if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                Log.e("GlideExecutor", "Request threw uncaught throwable", t);
            }
        }
    }
}
