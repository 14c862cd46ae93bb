/*
 * Listens to an Animation and, once it ends, posts an ExecutorTask built from this listener onto
 * the container view. The view, container, operation and fragment captured at construction stay in
 * public final fields, so the posted task can read them later.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

/** Posts a follow-up task on the container when the animation ends. */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final androidx.fragment.app.d operation;
    public final androidx.fragment.app.y fragment;
    public final ViewGroup container;
    public final View view;

    public AnimationEndListener(
            View animatingView, ViewGroup container, androidx.fragment.app.d operation,
            androidx.fragment.app.y fragment) {
        this.fragment = fragment;
        this.container = container;
        this.view = animatingView;
        this.operation = operation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The task gets this listener and the tag 13. Posting it to the container defers the work
        // until after this animation callback has returned.
        ExecutorTask task = new ExecutorTask(this, 13);
        container.post(task);

        if (androidx.fragment.app.s.C(2)) {
            Objects.toString(fragment);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (androidx.fragment.app.s.C(2)) {
            Objects.toString(fragment);
        }
    }
}
