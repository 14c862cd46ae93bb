/*
 * Supplies a fixed default buffer size of 512.
 */
package app.core;

public abstract class BufferSizeConstants {
    public static int getDefaultBufferSize() {
        return 512;
    }
}
