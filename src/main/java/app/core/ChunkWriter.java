/*
 * Single-method contract for writing to a chunk sink with an integer argument, which may throw
 * IOException.
 */
package app.core;

import java.io.IOException;

public interface ChunkWriter {
    void write(ChunkSink sink, int i) throws IOException;
}
