/*
 * Static wrappers over TextView calls that set or read relative compound drawables and set the
 * text locale.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {

    /**
     * Start and end follow layout direction, so in right-to-left layouts start is on the right.
     * Each drawable gets its intrinsic bounds.
     */
    public static void setRelativeDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public static Drawable[] getRelativeDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    public static void setLocale(TextView tv, Locale locale) {
        tv.setTextLocale(locale);
    }
}
