/*
 * Encoder singleton that writes an object's identifier string into a DataEncoder under the
 * "identifier" field. It casts the source to IdentifierValue, so any other IdentifierSource type
 * raises ClassCastException.
 */
package app.core;

import java.io.IOException;

public final class IdentifierEncoder implements TaskHandle {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        IdentifierSource identifierSource = (IdentifierSource) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        String identifier = ((IdentifierValue) identifierSource).identifier;
        dataEncoder.add(IDENTIFIER_KEY, identifier);
    }
}
