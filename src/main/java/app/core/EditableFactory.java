/*
 * Creates Editable objects: a TrackingSpannableBuilder for editableClass when one is set, and the
 * platform default otherwise.
 */
package app.core;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {
    public static final Object lock = new Object();

    public static volatile EditableFactory instance;

    public static Class editableClass = null;

    @Override
    public final Editable newEditable(CharSequence source) {
        if (editableClass != null) {
            return new TrackingSpannableBuilder(editableClass, source);
        }
        return super.newEditable(source);
    }
}
