/*
 * LifecycleObserver that ignores its start, stop and destroy callbacks.
 */
package app.core;

public final class NoOpLifecycleObserver implements LifecycleObserver {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
