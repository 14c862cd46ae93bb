/*
 * Combines a thresholded logger over Android's Log with a parser that turns a flat list of numbers
 * into gradient color stops. One int field, value, drives both. The log methods print only when
 * value is at or below the message's priority. interpolate reads value as the color stop count,
 * fills it in when it is -1, and forces it to 2 for a lone color. getInstance builds one shared
 * instance with value 3 under a lock.
 */
package app.core;

import android.graphics.Color;
import android.util.Log;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class WorkLogger implements JsonValueParser {
    public static final Object lock = new Object();
    public int value;
    public static volatile WorkLogger instance;

    public WorkLogger(int value) {
        this.value = value;
    }

    /**
     * Integer.MAX_VALUE exceeds every threshold checked below, so this instance logs nothing.
     */
    public WorkLogger() {
        this.value = Integer.MAX_VALUE;
    }

    /**
     * Both arguments are ignored and value stays 0, low enough that warnings and errors are
     * logged.
     */
    public WorkLogger(int first, int second) {
    }

    public static WorkLogger getInstance() {
        // The lock is taken on every call, so racing threads still create just one instance; value
        // 3 lets warnings and errors through.
        synchronized(lock) {
            if (instance == null) {
                instance = new WorkLogger(3);
            }

            return instance;
        }
    }

    public final void logWarning(String tag, String message) {
        // 5 is Log.WARN's priority and 6, below, is Log.ERROR's, so value acts as the lowest
        // priority that is printed.
        if (this.value <= 5) {
            Log.w(tag, message);
        }

    }

    public final void logError(String tag, String message) {
        if (this.value <= 6) {
            Log.e(tag, message);
        }

    }

    public final void logError(String tag, String message, Throwable error) {
        if (this.value <= 6) {
            Log.e(tag, message, error);
        }

    }

    // Builds a log tag of at most 23 characters.
    public static String createTag(String name) {
        // Example: a 30-character name is cut to its first 20 characters, giving 23 with the
        // prefix; a 5-character name gives 8. A null name fails at length().
        int length = name.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(name.substring(0, 20));
        } else {
            builder.append(name);
        }

        return builder.toString();
    }

    /**
     * Expects value groups of four numbers (position, red, green, blue, each 0 to 1) for color
     * stops, followed by position and opacity pairs for opacity stops. Returns ColorStops.
     */
    @Override
    public final Object interpolate(JsonTokenReader reader, float scale) {
        // Values may come wrapped in an array.
        boolean wrapped = reader.peek() == 1;
        if (wrapped) {
            reader.beginArray();
        }

        ArrayList values = new ArrayList();

        while(reader.hasNext()) {
            values.add((float)reader.nextDouble());
        }

        // A single color at position 1 becomes two identical stops at 0 and 1.
        if (values.size() == 4 && (Float)values.get(0) == 1.0F) {
            // Example: [1, 0.2, 0.4, 0.6] becomes [0, 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6], and the
            // count becomes 2 whatever it was before.
            values.set(0, 0.0F);
            values.add(1.0F);
            values.add((Float)values.get(1));
            values.add((Float)values.get(2));
            values.add((Float)values.get(3));
            this.value = 2;
        }

        if (wrapped) {
            reader.endArray();
        }

        // Example: 10 numbers give 10 / 4 = 2 color stops, leaving 2 numbers for one opacity stop.
        // The count stays in value, so a later call on this instance reuses it.
        if (this.value == -1) {
            this.value = values.size() / 4;
        }

        float[] positions = new float[this.value];
        int[] colors = new int[this.value];
        // red and green live outside the loop because a stop's channels arrive one per iteration
        // and are combined only at its blue entry.
        int red = 0;
        int green = 0;

        int index;
        for(index = 0; index < this.value * 4; ++index) {
            int stop = index / 4;
            double raw = (double)(Float)values.get(index);
            switch(index % 4) {
                case 0:
                    // Example: a previous position of 0.5 and a raw 0.5 give 0.51, while a raw 0.7
                    // is kept.
                    if (stop > 0) {
                        // Nudge a position that does not exceed the previous one.
                        float adjusted = positions[stop - 1] < (float)raw ? (float)raw : (float)raw + 0.01F;
                        positions[stop] = adjusted;
                    } else {
                        positions[stop] = (float)raw;
                    }
                    break;
                case 1:
                    // Channels scale from 0..1 to 0..255 with truncation, so 0.5 becomes 127.
                    red = (int)(raw * 255.0D);
                    break;
                case 2:
                    green = (int)(raw * 255.0D);
                    break;
                case 3:
                    colors[stop] = Color.argb(255, red, green, (int)(raw * 255.0D));
            }
        }

        ColorStops gradient = new ColorStops(positions, colors);
        // No numbers past the color stops means no opacity data, so the gradient of fully opaque
        // colors is returned.
        if (values.size() <= this.value * 4) {
            return gradient;
        } else {
            int opacityCount = (values.size() - this.value * 4) / 2;
            float[] opacityPositions = new float[opacityCount];
            float[] opacities = new float[opacityCount];
            for(index = this.value * 4; index < values.size(); ++index) {
                // value * 4 is even, so even absolute indices are positions and odd ones are
                // opacities; with 2 color stops, indices 8 and 9 fill opacity stop 0.
                if (index % 2 == 0) {
                    opacityPositions[(index - this.value * 4) / 2] = (Float)values.get(index);
                } else {
                    opacities[(index - this.value * 4) / 2] = (Float)values.get(index);
                }
            }

            float[] merged;
            if (gradient.stops.length == 0) {
                merged = opacityPositions;
            } else if (opacityCount == 0) {
                merged = gradient.stops;
            } else {
                int total = gradient.stops.length + opacityCount;
                float[] buffer = new float[total];
                int duplicates = 0;
                int colorIndex = 0;
                int opacityIndex = 0;

                // Merge color and opacity positions in order, dropping duplicates.
                for(index = 0; index < total; ++index) {
                    float colorPosition = colorIndex < gradient.stops.length ? gradient.stops[colorIndex] : Float.NaN;
                    float opacityPosition = opacityIndex < opacityCount ? opacityPositions[opacityIndex] : Float.NaN;
                    // Opacity goes first when strictly smaller. On equal positions one value is
                    // written and both sides advance.
                    if (!Float.isNaN(opacityPosition) && !(colorPosition < opacityPosition)) {
                        if (Float.isNaN(colorPosition) || opacityPosition < colorPosition) {
                            buffer[index] = opacityPosition;
                            ++opacityIndex;
                            continue;
                        }

                        buffer[index] = colorPosition;
                        ++colorIndex;
                        ++opacityIndex;
                        // Each equal pair leaves an unused NaN slot at the end. Example: colors
                        // [0, 1] and opacities [0, 0.5, 1] fill [0, 0.5, 1, NaN, NaN] with 2
                        // duplicates, which is cut to [0, 0.5, 1].
                        ++duplicates;
                        continue;
                    }

                    buffer[index] = colorPosition;
                    ++colorIndex;
                }

                if (duplicates == 0) {
                    merged = buffer;
                } else {
                    merged = Arrays.copyOf(buffer, total - duplicates);
                }
            }

            int[] mergedColors = new int[merged.length];

            for(index = 0; index < mergedColors.length; ++index) {
                float position = merged[index];
                int colorStop = Arrays.binarySearch(positions, position);
                int opacityStop = Arrays.binarySearch(opacityPositions, position);
                int[] stopColors = gradient.colors;
                // A position counts as a color stop when it matches one and matches either no
                // opacity position or only the first. Otherwise its opacity comes from an opacity
                // stop.
                if (colorStop >= 0 && opacityStop <= 0) {
                    // Color stop: take its opacity from the surrounding opacity stops.
                    int color = stopColors[colorStop];
                    int argb;
                    opacityFound: {
                        // With fewer than two opacity stops, or a position at or before the first,
                        // the first opacity is used unchanged. Otherwise the scan stops at the
                        // first opacity stop at or past the position, and never goes beyond the
                        // last stop.
                        if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                            int next = 1;
                            while (next < opacityCount) {
                                float nextPosition = opacityPositions[next];
                                if (nextPosition < position && next != opacityCount - 1) {
                                    next++;
                                    continue;
                                }
                                float opacity;
                                // Example: opacity 1 at 0 and 0 at 1 give 0.75 at position 0.25,
                                // so alpha is (int)(0.75 * 255) = 191.
                                if (nextPosition <= position) {
                                    opacity = opacities[next];
                                } else {
                                    int previous = next - 1;
                                    float previousPosition = opacityPositions[previous];
                                    opacity = MiscUtils.lerp(opacities[previous], opacities[next], (position - previousPosition) / (nextPosition - previousPosition));
                                }
                                argb = Color.argb((int)(opacity * 255.0F), Color.red(color), Color.green(color), Color.blue(color));
                                break opacityFound;
                            }
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                        argb = Color.argb((int)(opacities[0] * 255.0F), Color.red(color), Color.green(color), Color.blue(color));
                    }
                    mergedColors[index] = argb;
                } else {
                    // Opacity stop: take its color from the surrounding color stops.
                    if (opacityStop < 0) {
                        // Turns -(point) - 1 back into the insertion point, so -3 becomes 2.
                        opacityStop++;
                        opacityStop = -opacityStop;
                    }
                    float opacity = opacities[opacityStop];
                    int argb;
                    colorFound: {
                        // With one color stop, or at the first color position, the stored opaque
                        // color is used and this stop's opacity is not applied.
                        if (stopColors.length >= 2 && position != positions[0]) {
                            int next = 1;
                            while (next < this.value) {
                                float nextPosition = positions[next];
                                if (nextPosition < position && next != this.value - 1) {
                                    next++;
                                    continue;
                                }
                                int previous = next - 1;
                                float previousPosition = positions[previous];
                                // Example: red at 0 and blue at 1 give fraction 0.5 at position
                                // 0.5, so the red and blue channels are each (int)(255 * 0.5) =
                                // 127.
                                float fraction = (position - previousPosition) / (nextPosition - previousPosition);
                                int nextColor = stopColors[next];
                                int previousColor = stopColors[previous];
                                argb = Color.argb((int)(opacity * 255.0F), MiscUtils.lerp(Color.red(previousColor), Color.red(nextColor), fraction),
                                        MiscUtils.lerp(Color.green(previousColor), Color.green(nextColor), fraction),
                                        MiscUtils.lerp(Color.blue(previousColor), Color.blue(nextColor), fraction));
                                break colorFound;
                            }
                            throw new IllegalArgumentException("Unreachable code.");
                        }
                        argb = stopColors[0];
                    }
                    mergedColors[index] = argb;
                }
            }

            return new ColorStops(merged, mergedColors);
        }
    }
}
