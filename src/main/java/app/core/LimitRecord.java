package app.core;

/** A limit to store: a platform ("ID_ALL" for all) blocked from startTime for duration milliseconds. */
public final class LimitRecord {
    public String platform;
    public long startTime;
    public long duration;
}
