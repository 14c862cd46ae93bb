package app.core;

/** An ad that wraps another (a cached or proxied ad). */
public interface WrappedAd {
    Ad getWrapped();
}
