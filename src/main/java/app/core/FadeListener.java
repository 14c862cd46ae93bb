/*
 * Animator listener that swaps visibility between two views at the edges of an animation: with
 * fadeIn it prepares them at the start, and otherwise it settles them at the end.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener extends AnimatorListenerAdapter {
    public final boolean fadeIn;
    public final View hideView;
    public final View showView;

    public FadeListener(boolean fadeIn, View hideView, View showView) {
        this.fadeIn = fadeIn;
        this.hideView = hideView;
        this.showView = showView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Makes hideView visible and keeps showView hidden at zero alpha before the animation
        // runs.
        if (this.fadeIn) {
            this.hideView.setVisibility(View.VISIBLE);
            this.showView.setAlpha(0.0f);
            this.showView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.fadeIn) {
            this.hideView.setVisibility(View.INVISIBLE);
            this.showView.setAlpha(1.0f);
            this.showView.setVisibility(View.VISIBLE);
        }
    }
}
