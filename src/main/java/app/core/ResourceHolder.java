package app.core;

/**
 * Holds one LogcatAdapter reference, assigned once at construction.
 */
public final class ResourceHolder {

    public final LogcatAdapter logcatAdapter;

    public ResourceHolder(LogcatAdapter logcatAdapter) {
        this.logcatAdapter = logcatAdapter;
    }
}
