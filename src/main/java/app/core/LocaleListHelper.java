/*
 * Passes a language tag string straight to LocaleList.forLanguageTags and returns the resulting
 * LocaleList.
 */
package app.core;

import android.os.LocaleList;

public abstract class LocaleListHelper {
    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }
}
