/*
 * Holds a window-insets result and answers inset queries with fixed defaults. Its setters do
 * nothing, round and consumed are false, the typed insets are InsetValues.NONE, the cutout is
 * null, and any inset request returns the shared CONSUMED_INSETS. The getters that return
 * InsetsResult all hand back the same stored object. equals and hashCode compare only through
 * overridable getters, so a subclass that overrides them changes equality too.
 */
package app.core;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class InsetsHolder {
    public final InsetsResult insets;
    public static final InsetsResult CONSUMED_INSETS;

    static {
        // Picks the builder by API level (30 and up, 29, or older) and builds once at class load.
        // It then walks getInsets, getStableInsets and getSystemWindowInsets through each result's
        // impl to reach the shared value.
        CONSUMED_INSETS = (Build.VERSION.SDK_INT >= 30 ? new InsetsImplApi30() : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilder() : new InsetsImplBase())
                .build()
                .impl.getInsets()
                .impl.getStableInsets()
                .impl.getSystemWindowInsets();
    }

    @NonNull
    public InsetsResult getSystemWindowInsets() {
        return insets;
    }

    @NonNull
    public InsetValues getSystemInsets() {
        // The system, tappable and gesture getters all delegate to getWaterfallInsets, so a
        // subclass that overrides that one method changes all three.
        return getWaterfallInsets();
    }

    public InsetsHolder(@NonNull InsetsResult insets) {
        this.insets = insets;
    }

    public void setInsets(InsetValues mSystemInsets) {
    }

    public void setTypeInsets(InsetValues[] mTypeInsets) {
    }

    public void setRootInsets(@Nullable InsetsResult mRootInsets) {
    }

    public void applyTo(@NonNull View target) {
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    @NonNull
    public InsetsResult getInsets() {
        return insets;
    }

    @NonNull
    public InsetsResult getStableInsets() {
        return insets;
    }

    @NonNull
    public InsetsResult inset(int left, int top, int right, int bottom) {
        // Ignores the four offsets; every call returns the same shared object.
        return CONSUMED_INSETS;
    }

    @Nullable
    public CutoutInfo getDisplayCutout() {
        return null;
    }

    @NonNull
    public InsetValues getWaterfallInsets() {
        return InsetValues.NONE;
    }

    @NonNull
    public InsetValues getMandatoryInsets() {
        return InsetValues.NONE;
    }

    @NonNull
    public InsetValues getTappableInsets() {
        return getWaterfallInsets();
    }

    @NonNull
    public InsetValues getInsetsFor(int type) {
        return InsetValues.NONE;
    }

    @NonNull
    public InsetValues getSystemGestureInsets() {
        return getWaterfallInsets();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsetsHolder)) return false;
        InsetsHolder that = (InsetsHolder) o;
        return isConsumed() == that.isConsumed()
                && isRound() == that.isRound()
                && Objects.equals(getWaterfallInsets(), that.getWaterfallInsets())
                && Objects.equals(getMandatoryInsets(), that.getMandatoryInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), isRound(), getWaterfallInsets(), getMandatoryInsets(),
                getDisplayCutout());
    }
}
