package app.core;

/** The load listener of a placement's chain that the test configuration may wrap. */
public interface AdRequestCallback {
}
