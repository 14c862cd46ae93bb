package app.core;

/**
 * Registers and unregisters consumers of Integer trim-memory values.
 */
public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(androidx.core.util.Consumer<Integer> listener);

    void removeOnTrimMemoryListener(androidx.core.util.Consumer<Integer> listener);
}
