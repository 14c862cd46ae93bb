/*
 * Static helpers that each make one Android framework call on the object passed in. Every
 * framework method used here was added in API 28, and the ALWAYS cutout constant was added in API
 * 30, so callers must guard these calls with an SDK level check.
 */
package app.core;

import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class DisplayHelper {
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static Typeface createTypeface(int weight, boolean italic) {
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static void getSafeBottomInset(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void useAlwaysCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static void disableRepeat(AnimatedImageDrawable drawable) {
        // A repeat count of 0 makes the animation play once without repeating.
        drawable.setRepeatCount(0);
    }
}
