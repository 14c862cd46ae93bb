/*
 * Runnable that, when run, passes the captured task and listener to one of four static methods of
 * the task type, chosen by mode. Modes other than 0, 1 and 2 use the last method. All three fields
 * are final, so the call is fixed once the runnable is built.
 */
package app.core;

public final class TaskRunnable implements Runnable {
    public final com.applovin.impl.z6.a task;
    public final com.applovin.impl.z6 listener;
    public final int mode;

    public TaskRunnable(com.applovin.impl.z6.a task, com.applovin.impl.z6 listener, int mode) {
        this.mode = mode;
        this.task = task;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        com.applovin.impl.z6.a task = this.task;
        com.applovin.impl.z6 listener = this.listener;
        switch (i) {
            case 0:
                com.applovin.impl.z6.a.c(task, listener);
                return;
            case 1:
                com.applovin.impl.z6.a.e(task, listener);
                return;
            case 2:
                com.applovin.impl.z6.a.d(task, listener);
                return;
            default:
                com.applovin.impl.z6.a.b(task, listener);
                return;
        }
    }
}
