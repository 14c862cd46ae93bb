/*
 * Converts between serialized values and atomic wrappers. Kind 0 reads and writes an AtomicBoolean
 * as a boolean, and any other kind reads and writes an AtomicInteger as a number.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicAdapter extends ValueAdapter {
    public final int kind;

    public AtomicAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object read(ValueReader reader) {
        if (this.kind == 0) {
            return new AtomicBoolean(reader.nextBoolean());
        }
        // A NumberFormatException from the reader is rewrapped as ValueSyntaxException, so callers
        // see one error type for malformed input.
        try {
            return new AtomicInteger(reader.nextInt());
        } catch (NumberFormatException e) {
            throw new ValueSyntaxException(e);
        }
    }

    @Override
    public final void write(ValueWriter writer, Object value) {
        if (this.kind == 0) {
            writer.writeBoolean(((AtomicBoolean) value).get());
        } else {
            writer.writeNumber(((AtomicInteger) value).get());
        }
    }
}
