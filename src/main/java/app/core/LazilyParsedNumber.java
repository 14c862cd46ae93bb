/*
 * Number backed by its original text, which is parsed again on every conversion. Equality and
 * hashing use the text, so "1" and "1.0" are different values. Serialization writes a BigDecimal
 * in its place, and reading this class back directly is refused.
 */
package app.core;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class LazilyParsedNumber extends Number {
    public final String value;

    public LazilyParsedNumber(String str) {
        this.value = str;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazilyParsedNumber)) {
            return false;
        }
        String str = ((LazilyParsedNumber) obj).value;
        String str2 = this.value;
        return str2 == str || str2.equals(str);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        String str = this.value;
        try {
            // Falls back in widening steps. For example, "4294967297" fails as an int, parses as a
            // long and truncates to 1, while "1.5" fails both and BigDecimal.intValue yields 1.
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(str);
            } catch (NumberFormatException unused2) {
                return new BigDecimal(str).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String str = this.value;
        try {
            // Non-integer text such as "2.9" goes through BigDecimal, which drops the fraction and
            // gives 2.
            return Long.parseLong(str);
        } catch (NumberFormatException unused) {
            return new BigDecimal(str).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }

    private Object writeReplace() throws ObjectStreamException {
        // Streams store a BigDecimal instead of this object, so readers receive a BigDecimal.
        return new BigDecimal(this.value);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }
}
