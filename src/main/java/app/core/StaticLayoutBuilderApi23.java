package app.core;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * Copies the TextView's own direction heuristic into a StaticLayout.Builder, which exists from API
 * 23 onward.
 */
public class StaticLayoutBuilderApi23 extends TextLayoutImpl {
    @Override
    public void makeUseTextDirection(StaticLayout.Builder builder, TextView textView) {
        // The view's heuristic is read by method name, falling back to first-strong LTR.
        builder.setTextDirection((TextDirectionHeuristic) TextViewReflection.invokeOrDefault(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR,
                "getTextDirectionHeuristic"));
    }
}
