/*
 * A static wrapper around View.isInLayout, which reports whether a layout pass is running.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewLayoutUtils {
    public static boolean isInLayout(@NonNull View view) {
        return view.isInLayout();
    }
}
