package app.core;

/** Builder handed to NativeAdViewBinder; the binder takes no values from it. */
public final class NativeAdViewBinderBuilder {
}
