/*
 * Gradient defined by parallel stop positions and colors, which can be resampled at new positions.
 */
package app.core;

import java.util.Arrays;

public final class ColorStops {
    /**
     * Parallel to stops, so colors[k] is the color at stops[k]; stops must be ascending for the
     * binary search to work.
     */
    public final int[] colors;
    public final float[] stops;

    public ColorStops(float[] stops, int[] colors) {
        this.stops = stops;
        this.colors = colors;
    }

    /**
     * Builds a new gradient whose stops are the given positions. A position before the first stop
     * takes the first color, one past the last stop takes the last color, and one between two
     * stops blends them. Example: stops {0, 1} and position 0.25 give binarySearch -2 and
     * insertion point 1, so the result is 0.25 of the way from colors[0] to colors[1].
     */
    public final ColorStops interpolate(float[] positions) {
        int[] result = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            int color;
            int blended;
            float f = positions[i];
            float[] stopArray = this.stops;
            int[] colorArray = this.colors;
            int binarySearch = Arrays.binarySearch(stopArray, f);
            if (binarySearch >= 0) {
                color = colorArray[binarySearch];
            } else {
                int insertionPoint = -(binarySearch + 1);
                if (insertionPoint == 0) {
                    color = colorArray[0];
                } else {
                    if (insertionPoint >= colorArray.length) {
                        blended = colorArray[colorArray.length - 1];
                    } else {
                        float lower = stopArray[insertionPoint - 1];
                        float upper = stopArray[insertionPoint];
                        blended = MiscUtils2.interpolateColor((f - lower) / (upper - lower), colorArray[insertionPoint - 1], colorArray[insertionPoint]);
                    }
                    color = blended;
                }
            }
            result[i] = color;
        }
        return new ColorStops(positions, result);
    }
}
