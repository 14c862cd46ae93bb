/*
 * Describes how text is laid out: a TextPaint, a text direction heuristic, a break strategy and a
 * hyphenation frequency. Instances come either from a platform PrecomputedText.Params or from the
 * four values directly. Equality looks at the paint's text attributes instead of the paint object,
 * so two separate paints set up the same way compare equal.
 */
package app.core;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    /**
     * PrecomputedText.Params exists only from API 28, so this constructor can run only there.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int strategy, int frequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Builds the platform params on API 29+; the result is not kept.
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(strategy).setHyphenationFrequency(frequency).setTextDirection(direction).build();
        }
        // The four values are stored as given at every API level.
        this.textPaint = paint;
        this.textDirection = direction;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true; }

        if (!(obj instanceof TextLayoutParams)) {
            return false; }

        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        // The cheap integer checks come first; the paint is compared only when break strategy and
        // hyphenation frequency match.
        if (this.breakStrategy == textLayoutParams.breakStrategy && this.hyphenationFrequency == textLayoutParams.hyphenationFrequency) {
            TextPaint thisTextPaint = this.textPaint;
            TextPaint otherTextPaint = textLayoutParams.textPaint;
            // Font feature settings are compared with TextUtils.equals, which treats two nulls as
            // equal, and the typeface check also accepts two nulls. The direction must be the same
            // heuristic instance. getTextLocales needs API 24 or higher.
            return thisTextPaint.getTextSize() == otherTextPaint.getTextSize() && thisTextPaint.getTextScaleX() == otherTextPaint.getTextScaleX() && thisTextPaint.getTextSkewX() == otherTextPaint.getTextSkewX() && thisTextPaint.getLetterSpacing() == otherTextPaint.getLetterSpacing() && TextUtils.equals(thisTextPaint.getFontFeatureSettings(), otherTextPaint.getFontFeatureSettings()) && thisTextPaint.getFlags() == otherTextPaint.getFlags() && thisTextPaint.isElegantTextHeight() == otherTextPaint.isElegantTextHeight() && thisTextPaint.getTextLocales().equals(otherTextPaint.getTextLocales()) && (thisTextPaint.getTypeface() == null ? otherTextPaint.getTypeface() == null : thisTextPaint.getTypeface().equals(otherTextPaint.getTypeface())) && this.textDirection == textLayoutParams.textDirection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out font feature settings,
        // so equal objects still get equal hashes.
        Object[] values = new Object[11];
        TextPaint textPaint = this.textPaint;
        values[0] = Float.valueOf(textPaint.getTextSize());
        values[1] = Float.valueOf(textPaint.getTextScaleX());
        values[2] = Float.valueOf(textPaint.getTextSkewX());
        values[3] = Float.valueOf(textPaint.getLetterSpacing());
        values[4] = Integer.valueOf(textPaint.getFlags());
        values[5] = textPaint.getTextLocales();
        values[6] = textPaint.getTypeface();
        values[7] = Boolean.valueOf(textPaint.isElegantTextHeight());
        values[8] = this.textDirection;
        values[9] = Integer.valueOf(this.breakStrategy);
        values[10] = Integer.valueOf(this.hyphenationFrequency);
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        // Font feature settings and paint flags are compared by equals but are not printed here.
        StringBuilder stringBuilder = new StringBuilder("{");
        StringBuilder append = stringBuilder.append("textSize=");
        TextPaint textPaint = this.textPaint;
        append.append(textPaint.getTextSize());
        stringBuilder.append(", textScaleX=" + textPaint.getTextScaleX());
        stringBuilder.append(", textSkewX=" + textPaint.getTextSkewX());
        stringBuilder.append(", letterSpacing=" + textPaint.getLetterSpacing());
        stringBuilder.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        stringBuilder.append(", textLocale=" + textPaint.getTextLocales());
        stringBuilder.append(", typeface=" + textPaint.getTypeface());
        // Variation settings are read only on API 26 and above, where TextPaint provides them.
        if (Build.VERSION.SDK_INT >= 26) {
            stringBuilder.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        stringBuilder.append(", textDir=" + this.textDirection);
        stringBuilder.append(", breakStrategy=" + this.breakStrategy);
        stringBuilder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
