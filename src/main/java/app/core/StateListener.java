/*
 * Lifecycle observer with one callback that takes the owner and the event.
 */
package app.core;

public interface StateListener extends androidx.lifecycle.LifecycleObserver {
    void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event);
}
