/*
 * Applies one request parameter to a RequestBuilder, with the behavior chosen by mode. Mode 0
 * passes each element of an Iterable to the delegate handler, and mode 1 does the same for an
 * array. Any other mode converts the value into the request body through the delegate converter.
 * The delegate's expected type depends on mode, so a mismatched pair fails with
 * ClassCastException.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Array;

public final class ParameterHandlerImpl extends DrawableLoader {
    public final int mode;
    public final Object delegate;

    public ParameterHandlerImpl(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object value) {
        switch (this.mode) {
            case 0:
                // Applies the delegate handler to each element of an iterable
                Iterable iterable = (Iterable) value;
                if (iterable == null) {
                    return;
                }
                for (Object item : iterable) {
                    ((DrawableLoader) this.delegate).apply(requestBuilder, item);
                }
                return;
            case 1:
                // Applies the delegate handler to each element of an array
                if (value != null) {
                    int length = Array.getLength(value);
                    for (int index = 0; index < length; index++) {
                        ((DrawableLoader) this.delegate).apply(requestBuilder, Array.get(value, index));
                    }
                    return;
                }
                return;
            // A null body is rejected, while a null iterable or array is skipped without any
            // effect.
            default:
                if (value != null) {
                    try {
                        requestBuilder.body = (RequestBody) ((BodyConverter) this.delegate).convert(value);
                        return;
                    } catch (IOException e) {
                        throw new RuntimeException("Unable to convert " + value + " to RequestBody", e);
                    }
                } else {
                    throw new IllegalArgumentException("Body parameter value must not be null.");
                }
        }
    }
}
