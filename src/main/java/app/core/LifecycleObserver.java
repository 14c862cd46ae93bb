/*
 * Callbacks for the start, stop and destroy stages of a lifecycle.
 */
package app.core;

public interface LifecycleObserver {
    void onDestroy();

    void onStart();

    void onStop();
}
