/*
 * MaterialShapeDrawable built from a ShapeAppearanceModel; isStateful always returns true.
 */
package app.core;

public final class StatefulDrawable extends com.google.android.material.shape.MaterialShapeDrawable {
    public StatefulDrawable(final com.google.android.material.shape.ShapeAppearanceModel attributes) {
        super(attributes);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
