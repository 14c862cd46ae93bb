/*
 * Wraps a LocaleList and delegates equals, hashCode and toString to it, so two wrappers compare
 * equal exactly when their lists do.
 */
package app.core;

import android.os.LocaleList;

public final class LocaleListWrapper {

    public final LocaleList locales;

    public LocaleListWrapper(LocaleList locales) {
        this.locales = locales;
    }

    @Override
    public final boolean equals(Object other) {
        LocaleList otherList = ((LocaleListWrapper)other).locales;
        return locales.equals(otherList);
    }

    @Override
    public final int hashCode() {
        return locales.hashCode();
    }

    @Override
    public final String toString() {
        return locales.toString();
    }
}
