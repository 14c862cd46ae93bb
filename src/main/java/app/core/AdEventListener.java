package app.core;

/** A listener of an ad's events, when one is set on the ad itself. */
public interface AdEventListener {
}
