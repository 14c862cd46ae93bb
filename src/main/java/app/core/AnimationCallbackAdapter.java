/*
 * Bridges the platform Animatable2 animation callback to an AndroidX Animatable2Compat callback,
 * forwarding start and end events with the same Drawable.
 */
package app.core;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback callback;

    /**
     * The listener is stored without a null check, so a null listener makes each forwarded event
     * throw.
     */
    public AnimationCallbackAdapter(androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback listener) {
        this.callback = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.callback.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.callback.onAnimationStart(drawable);
    }
}
