/*
 * Maps a value by kind. Kinds 0, 1 and 2 look an Integer code up in the primary, secondary or
 * tertiary table, and any other kind turns a CodeEntry into its string.
 */
package app.core;

import java.util.function.Function;

public final class ValueMapper implements Function {
    private final int kind;

    public ValueMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return PrimaryCodeLookup.INSTANCE.lookup(((Integer) obj).intValue());
        }
        if (i == 1) {
            return SecondaryCodeLookup.INSTANCE.lookup(((Integer) obj).intValue());
        }
        if (i == 2) {
            return TertiaryCodeLookup.INSTANCE.lookup(((Integer) obj).intValue());
        }
        return ((CodeEntry) obj).toString();
    }
}
