package app.core;

/** A listener of an ad's events that a wrapping ad forwards to (AdLoader2.setAdListener). */
public interface AbstractAd {
}
