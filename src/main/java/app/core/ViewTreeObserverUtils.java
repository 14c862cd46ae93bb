/*
 * Static helper that removes a global layout listener by passing it straight to
 * removeOnGlobalLayoutListener on a non-null observer.
 */
package app.core;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewTreeObserverUtils {

    public static void removeLayoutListener(@NonNull ViewTreeObserver observer,
            @Nullable ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
