package app.core;

/**
 * Listeners are added and removed by reference. Remove each one that was added.
 */
public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(TrimMemoryListener listener);

    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
