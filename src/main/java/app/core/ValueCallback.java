package app.core;

/**
 * Callback with two outcomes: a cancellation, or a result delivered as an untyped object.
 */
public abstract class ValueCallback {
    public abstract void onCancel();

    public abstract void onResult(Object obj);
}
