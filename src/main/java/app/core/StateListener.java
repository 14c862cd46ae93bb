package app.core;

public interface StateListener extends LifecycleObserverMarker {
    /**
     * Receives the owner whose state changed together with that event.
     */
    void onStateChanged(LifecycleOwner2 source, LifecycleEvent event);
}
