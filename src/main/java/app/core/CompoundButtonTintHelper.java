/*
 * Applies app-compat button tinting to a CompoundButton, or check-mark tinting to a
 * TintableCheckedTextView. The two has-flags record whether a tint list or mode was given, and the
 * apply methods copy only the flagged values onto a mutated drawable. loadFromAttributes reads the
 * styled attributes. A buttonCompat drawable takes precedence over android:button, and any tint or
 * mode found is passed to ButtonTintCompat. Each method casts the same view field, so the button
 * methods need a CompoundButton and applyCheckMarkTint needs a TintableCheckedTextView.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.R$styleable;

public final class CompoundButtonTintHelper {
    /**
     * These flags, not null checks, decide what is applied: a flagged null list or mode is still
     * written to the drawable.
     */
    public boolean hasButtonTint;
    public boolean hasButtonTintMode;
    public boolean hasCheckMarkTint;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public final TextView view;

    public CompoundButtonTintHelper(TextView textView) {
        this.view = textView;
    }

    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Drawable drawable = ButtonDrawableCompat.getButtonDrawable(compoundButton);
        if (drawable != null) {
            // Nothing is touched unless a tint or mode was recorded. mutate gives this drawable
            // its own state, so tinting it does not change other drawables loaded from the same
            // resource.
            if (this.hasButtonTint || this.hasButtonTintMode) {
                Drawable mutate = drawable.mutate();
                if (this.hasButtonTint) {
                    DrawableTint.setTintList(mutate, this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    DrawableTint.setTintMode(mutate, this.buttonTintMode);
                }
                // A stateful drawable receives the button's current drawable state, so the tint
                // for the present state (checked, pressed) shows at once rather than after the
                // next state change.
                if (mutate.isStateful()) {
                    mutate.setState(compoundButton.getDrawableState());
                }
                // Setting the mutated copy back makes the button draw the tinted drawable.
                compoundButton.setButtonDrawable(mutate);
            }
        }
    }

    public void applyCheckMarkTint() {
        TintableCheckedTextView checkedTextView = (TintableCheckedTextView) this.view;
        Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
        // The same gate as for the button: there is no work without a check mark, or when neither
        // tint nor mode was recorded.
        if (checkMarkDrawable == null || (!this.hasButtonTint && !this.hasButtonTintMode)) {
            return;
        }
        Drawable mutate = checkMarkDrawable.mutate();
        if (this.hasButtonTint) {
            DrawableTint.setTintList(mutate, this.buttonTintList);
        }
        if (this.hasButtonTintMode) {
            DrawableTint.setTintMode(mutate, this.buttonTintMode);
        }
        if (mutate.isStateful()) {
            mutate.setState(checkedTextView.getDrawableState());
        }
        checkedTextView.setCheckMarkDrawable(mutate);
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) this.view;
        // The holder wraps the obtained TypedArray, and the finally block recycles it even when a
        // drawable lookup throws.
        LauncherHolder attributes = LauncherHolder.obtain(compoundButton.getContext(), attributeSet, R$styleable.CompoundButton, defStyleAttr);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        ViewAttributeCompat.saveAttributeData(compoundButton, compoundButton.getContext(), R$styleable.CompoundButton, attributeSet, (TypedArray) attributes.typedArray, defStyleAttr);
        try {
            boolean buttonDrawableSet = false;
            if (typedArray.hasValue(R$styleable.CompoundButton_buttonCompat)) {
                int resourceId = typedArray.getResourceId(R$styleable.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    // If the buttonCompat resource is missing, the exception is swallowed and
                    // buttonDrawableSet stays false, so android:button is tried next.
                    try {
                        compoundButton.setButtonDrawable(DrawableLoader.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException e) {
                        // Falls back to android:button below.
                    }
                }
            }
            // android:button is used only when buttonCompat gave no drawable, and a resource id of
            // 0 leaves the current drawable in place.
            if (!buttonDrawableSet && typedArray.hasValue(R$styleable.CompoundButton_android_button)) {
                int resourceId2 = typedArray.getResourceId(R$styleable.CompoundButton_android_button, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(DrawableLoader.getDrawable(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(R$styleable.CompoundButton_buttonTint)) {
                ButtonTintCompat.setButtonTintList(compoundButton, attributes.getColorStateList(R$styleable.CompoundButton_buttonTint));
            }
            if (typedArray.hasValue(R$styleable.CompoundButton_buttonTintMode)) {
                // The stored int is mapped through TintModes.parse with null as its fallback
                // argument.
                ButtonTintCompat.setButtonTintMode(compoundButton, TintModes.parse(typedArray.getInt(R$styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }
}
