/*
 * Drawable for a loading indicator that combines a painter and an animator, each linked back to
 * this drawable in the constructor. draw asks the painter to set up the canvas and the track, then
 * fills one segment per color the animator holds. Its intrinsic size comes from the painter.
 * Visibility changes stop the animator when nothing is running, and start it when shown with
 * animation.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

public final class LoadingIndicatorDrawable extends BaseIndicatorDrawable {
    public final IndicatorPainter indicatorState;
    public WorkRequestBuilder animatorState;

    public LoadingIndicatorDrawable(
            Context context, IndicatorSpec baseLoadingIndicatorSpec, IndicatorPainter indicator, WorkRequestBuilder linearAnimatorDelegate) {
        super(context, baseLoadingIndicatorSpec);
        this.indicatorState = indicator;
        indicator.drawable = this;
        this.animatorState = linearAnimatorDelegate;
        linearAnimatorDelegate.drawable = this;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Nothing is drawn for empty bounds, a hidden drawable, or an empty clip, since
        // getClipBounds returns false then.
        if (getBounds().isEmpty()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (!canvas.getClipBounds(rect)) {
            return;
        }
        // Paired with restore below, so the painter's canvas adjustments do not carry into later
        // drawing.
        canvas.save();
        IndicatorPainter painter = this.indicatorState;
        Rect bounds = getBounds();
        float fraction = getGrowFraction();
        painter.spec.validateSpec();
        painter.adjustCanvas(canvas, bounds, fraction);
        this.indicatorState.drawTrack(canvas, this.paint);
        // Segment j takes positions [2j] and [2j+1] and color j. Two colors read four positions,
        // so the positions array must hold at least twice as many entries as the colors array.
        for (int j = 0; j < ((int[]) this.animatorState.segmentColors).length; j++) {
            IndicatorPainter indicator = this.indicatorState;
            Paint paint = this.paint;
            float[] fractions = (float[]) this.animatorState.segmentPositions;
            indicator.fillIndicator(canvas, paint, fractions[j * 2], fractions[(j * 2) + 1], ((int[]) this.animatorState.segmentColors)[j]);
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.indicatorState.getPreferredHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.indicatorState.getPreferredWidth();
    }

    @Override
    public final boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisibleInternal(visible, restart, animate);
        // Checked after the base call, so a drawable the base left not running has its animator
        // cancelled.
        if (!isRunning()) {
            this.animatorState.cancelAnimator();
        }
        AnimatorScaleReader settings = this.animatorScaleReader;
        ContentResolver contentResolver = this.context.getContentResolver();
        settings.getClass();
        Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        // Animation starts only when visible and animate are both true; a visible call without
        // animate leaves the animator as it was.
        if (visible && animate) {
            this.animatorState.startAnimator();
        }
        return changed;
    }
}
