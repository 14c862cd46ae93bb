/*
 * Thin wrappers that parse comma-separated language tags into a LocaleList and set that list as a
 * TextView's text locales.
 */
package app.core;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleHelper {
    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }

    public static void applyTextLocales(TextView textView, LocaleList localeList) {
        // An empty LocaleList makes setTextLocales throw IllegalArgumentException.
        textView.setTextLocales(localeList);
    }
}
