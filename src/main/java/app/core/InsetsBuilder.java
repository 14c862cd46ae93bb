/*
 * Builds InsetsWrapper values on top of the platform WindowInsets.Builder, starting either empty
 * or from existing insets.
 */
package app.core;

import android.view.WindowInsets;

import androidx.annotation.NonNull;

public class InsetsBuilder extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilder() {
        builder = InsetsApi.createBuilder();
    }
    @Override
    @NonNull
    public InsetsWrapper build() {
        // Pending insets are applied first so they reach the platform builder before it builds.
        // Overrides on the result are then cleared.
        applyPendingInsets();
        InsetsWrapper insets = InsetsWrapper.wrap(this.builder.build(), null);
        insets.impl.setOverrides(null);
        return insets;
    }
    @Override
    public void setSystemInsets(@NonNull InsetsValue value) {
        InsetsApi.setSystemWindowInsets(this.builder, value.toPlatform());
    }
    @Override
    public void setStableInsets(@NonNull InsetsValue value) {
        InsetsApi.setStableInsets(this.builder, value.toPlatform());
    }
    public InsetsBuilder(@NonNull InsetsWrapper source) {
        super(source);
        WindowInsets platformInsets = source.toWindowInsets();
        // Source insets with no platform form fall back to an empty builder.
        this.builder = platformInsets != null ? InsetsApi.copyBuilder(platformInsets) : InsetsApi.createBuilder();
    }
}
