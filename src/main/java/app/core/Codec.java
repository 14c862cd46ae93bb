/*
 * Contract for reading a value from a stream and writing one to a stream, each taking a
 * Continuation2, plus a default value.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Codec {

    Object readFrom(InputStream inputStream, Continuation2 continuation) throws DataCorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, Continuation2 continuation) throws IOException;

    Object getDefaultValue();
}
