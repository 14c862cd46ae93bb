/*
 * Creates views for layout inflation. The create methods return AppCompat or compat widget
 * subclasses for common tags, and createView builds any other View by reflection. Reflected
 * constructors are cached in a static map shared by all instances and keyed by the bare class
 * name, so each name is resolved once per process. The attribute arrays each hold one framework
 * attribute id: onClick and three accessibility attributes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class CustomViewInflater {
    public static final int[] ATTRS_ACCESSIBILITY_HEADING = {android.R.attr.accessibilityHeading};
    public static final int[] ATTRS_ONCLICK = {android.R.attr.onClick};
    public static final int[] ATTRS_PANE_TITLE = {android.R.attr.accessibilityPaneTitle};
    public static final int[] ATTRS_SCREEN_READER_FOCUSABLE = {android.R.attr.screenReaderFocusable};
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final SimpleArrayMap CONSTRUCTOR_CACHE = new SimpleArrayMap();
    public static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Two-slot argument array passed to every reflected constructor, matching the (Context,
     * AttributeSet) shape of CONSTRUCTOR_SIGNATURE.
     */
    public final Object[] constructorArgs = new Object[2];

    /**
     * str is the class name and str2 an optional package prefix such as one of PREFIXES; for
     * example, "WebView" with "android.webkit." loads android.webkit.WebView. The cache key is str
     * alone, so a constructor resolved under one prefix is reused on later calls whatever prefix
     * they pass.
     */
    public final View createView(Context context, String str, String str2) {
        SimpleArrayMap cache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor) cache.getOrDefault(str, null);
        // Any failure to resolve or instantiate the class yields null
        try {
            if (constructor == null) {
                // Loads the class without initializing it and requires a public (Context,
                // AttributeSet) constructor. A class that is not a View fails asSubclass, which
                // ends in null.
                constructor = Class.forName(str2 != null ? str2.concat(str) : str, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                cache.put(str, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    public CompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        return new CompatAutoCompleteTextView(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet);
    }

    public CompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new CompatCheckBox(context, attributeSet, R.attr.checkboxStyle);
    }

    public CompatRadioButton createRadioButton(Context context, AttributeSet attributeSet) {
        return new CompatRadioButton(context, attributeSet, R.attr.radioButtonStyle);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }
}
