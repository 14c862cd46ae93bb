package app.core;

public final class ThreadWaiter {
    // Marker instance; built without registering the current thread.
    public static final ThreadWaiter SENTINEL = new ThreadWaiter(0);
    public volatile Thread thread;
    public volatile ThreadWaiter next;
    /**
     * Records the constructing thread, so create it on the thread that will wait.
     */
    public ThreadWaiter() {
        FutureCore.atomicHelper.putThread(this, Thread.currentThread());
    }
    public ThreadWaiter(int unused) {
    }
}
