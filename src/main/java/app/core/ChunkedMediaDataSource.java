/*
 * Lets Android media APIs read from a MediaSource by mapping readAt calls onto its seek and read
 * methods. The current offset is kept in position. A read is clamped to the bytes the source's
 * input reports as available. Any failure sets position to -1. getSize returns -1 because the
 * total length is not known.
 */
package app.core;

import android.media.MediaDataSource;

import java.io.IOException;

public final class ChunkedMediaDataSource extends MediaDataSource implements AutoCloseable {
    public final MediaSource source;
    public long position;

    public ChunkedMediaDataSource(MediaSource mediaSource) {
        this.source = mediaSource;
    }

    @Override
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A zero-length request returns 0 before position is checked, so even a negative position
        // succeeds here.
        if (size == 0) {
            return 0;
        }
        if (position < 0L) {
            return -1;
        }
        MediaSource source = this.source;
        try {
            long current = this.position;
            // Example: with position 100 and 50 bytes available, a request at 150 or beyond
            // returns -1, and one at 120 seeks. After an error, position is -1, so the range test
            // is skipped and a seek is always tried.
            if (current != position) {
                // Seeking past the bytes still available is not supported.
                if (current >= 0L && position >= current + source.input.available()) {
                    return -1;
                }
                source.seek(position);
                this.position = position;
            }
            // The size is clamped to what is available: asking for 4096 bytes with 1000 available
            // reads at most 1000.
            int read = source.read(buffer, offset, size > source.input.available() ? source.input.available() : size);
            if (read >= 0) {
                this.position += (long) read;
                return read;
            }
        } catch (IOException e) {
            // Read errors are reported as end of data below.
        }
        // A negative read count or an IOException both end up here. The -1 position forces the
        // next call to seek.
        this.position = -1L;
        return -1;
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1L;
    }
}
