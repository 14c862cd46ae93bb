package app.core;

/** The load listener of a placement's chain that the test configuration may wrap. */
public interface AdRequestCallback {
    /** An ad of the chain starts loading. */
    default void dispatchStart(Ad ad) {
    }

    /** An ad of the chain failed to load. */
    default void dispatchLoad(Ad ad, AdError2 error) {
    }

    /** An ad of the chain loaded; its eCPM is recorded. */
    default void recordEcpm(Ad ad) {
    }
}
