/*
 * Reacts to font-loading events for one of two targets, chosen by kind. Kind 0 targets a Chip:
 * once a typeface arrives, it reapplies the chip's text and forces a new layout and redraw. Other
 * kinds target a TextDrawableState: they mark its text dirty and tell its size listener, if one is
 * still present, that the text size changed.
 */
package app.core;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends AndroidUtils {
    public final int kind;
    public final Object target;

    public FontCallback(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    private final void ignoreIndex(int i) {
    }

    @Override
    public final void applyFont(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // The text source is chosen by a flag on one of the chip's fields and then
                // reapplied, so it is measured again with the new typeface.
                chip.setText(chip.g.drawsText ? chip.g.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true, nothing is updated.
                if (!z) {
                    TextDrawableState state = (TextDrawableState) this.target;
                    state.textDirty = true;
                    TextSizeListener listener = (TextSizeListener) state.delegateRef.get();
                    if (listener != null) {
                        listener.onTextSizeChange();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void setLayoutMode(int i) {
        TextDrawableState state;
        switch (this.kind) {
            case 0:
                return;
            default:
                // Any layout mode change dirties the text the same way, whatever the mode value.
                state = (TextDrawableState) this.target;
                state.textDirty = true;
                TextSizeListener listener = (TextSizeListener) state.delegateRef.get();
                if (listener != null) {
                    listener.onTextSizeChange();
                    return;
                }
                return;
        }
    }
}
