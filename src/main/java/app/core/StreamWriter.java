/*
 * Writes an output object to a stream, allowing IOException to propagate.
 */
package app.core;

import java.io.IOException;

public interface StreamWriter
{
    void write(Object output, Object stream) throws IOException;
}
