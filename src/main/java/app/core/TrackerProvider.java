package app.core;

/** An ad whose events an AdNetworkInfo reports, under its request's id. */
public interface TrackerProvider {
    AdNetworkInfo getTracker();

    String getRequestId();
}
