/*
 * A predicate on views: accept returns whether the given view passes.
 */
package app.core;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
