/*
 * Interpolator that maps its input through a table of evenly spaced stops; the table needs at
 * least two stops.
 */
package app.core;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float stepSize;
    public final float[] stops;

    public LookupInterpolator(float[] values) {
        this.stops = values;
        this.stepSize = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] stops2 = this.stops;
        // The segment index is capped at length - 2 so that min + 1 stays in range. With five
        // stops, f = 0.6 gives index 2 and a local fraction of (0.6 - 0.5) / 0.25 = 0.4, which is
        // passed to MiscUtils.scaleAndOffset.
        int min = Math.min((int) ((float) (stops2.length - 1) * f), stops2.length - 2);
        float step = this.stepSize;
        float start = stops2[min];
        return MiscUtils.scaleAndOffset(stops2[min + 1], start, (f - (((float) min) * step)) / step, start);
    }
}
