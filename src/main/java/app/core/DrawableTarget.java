/*
 * Base class for load targets. It keeps the TrackedLoadRequest attached to it, leaves the
 * lifecycle and load-state hooks as empty defaults, and requires subclasses to handle sizing, the
 * ready resource and callback removal.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget implements LifecycleObserver {
    public TrackedLoadRequest request;

    @Override
    public final void onDestroy() {
    }

    public abstract void getSize(TrackedLoadRequest request);

    public abstract void onResourceReady(Object obj);

    public abstract void removeCallback(TrackedLoadRequest request);

    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns whatever setRequest last stored, or null before any request is set.
     */
    public LoadRequest getRequest() {
        return this.request;
    }

    public void onLoadCleared(Drawable drawable) {
    }

    public void onLoadFailed(Drawable drawable) {
    }

    public void setRequest(TrackedLoadRequest request) {
        this.request = request;
    }
}
