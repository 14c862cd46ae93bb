/*
 * Wraps a Runnable. Mode 0 runs it and logs any Exception under the Executor tag instead of
 * letting it escape, while other modes run it as is. Mode 1 also reports the wrapped task's
 * toString as its own.
 */
package app.core;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable runnable;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    this.runnable.run();
                    return;
                } catch (Exception e) {
                    android.util.Log.e("Executor", "Background execution failure.", e);
                    return;
                }
            default:
                this.runnable.run();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                return this.runnable.toString();
            default:
                return super.toString();
        }
    }

    public GuardedRunnable(Runnable runnable, int i) {
        this.mode = i;
        this.runnable = runnable;
    }
}
