/*
 * ValueEncoder that writes a value to a JsonWriter as one primitive chosen by kind. Kind 0 writes
 * a String and any other kind a Boolean; a value of the wrong type throws ClassCastException.
 */
package app.core;

import java.io.IOException;

public final class PrimitiveWriter implements ValueEncoder {
    public final int kind;

    public PrimitiveWriter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void write(final Object value, final Object o) throws IOException {
        switch (kind) {
        case 0: {
            ((JsonWriter)o).writeString((String)value);
            return;
        }
        default: {
            ((JsonWriter)o).writeBoolean((Boolean)value);
            return;
        }
        }
    }
}
