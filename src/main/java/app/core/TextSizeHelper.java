/*
 * Binds a MixedHelper, created with code 5, to an AppCompatTextView and forwards its two
 * callbacks, each with its int unchanged, to static methods on that view class.
 */
package app.core;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeHelper extends MixedHelper {

    public final AppCompatTextView textView;

    public TextSizeHelper(AppCompatTextView appCompatTextView) {
        super(appCompatTextView, 5);
        this.textView = appCompatTextView;
    }

    @Override // app.core.MixedHelper
    public final void onIndexChanged(int i) {
        AppCompatTextView.e(this.textView, i);
    }

    @Override // app.core.MixedHelper
    public final void applyTextPadding(int i) {
        AppCompatTextView.d(this.textView, i);
    }
}
