/*
 * Filters an input stream and injects a fixed block of bytes plus an orientation byte into it.
 * Stream positions 0 and 1 come from the source, positions 2 to 30 come from EXIF_HEADER's 29
 * bytes, position 31 is the orientation, and later positions come from the rest of the source.
 * Both read methods and skip advance one shared position counter, which decides where each byte
 * comes from.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OrientationInputStream extends FilterInputStream
{
    // Segment bytes inserted after the first two bytes of the stream; the orientation byte follows them
    public static final byte[] EXIF_HEADER =
    {
            -1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0,
            2, 0, 0, 0, 1, 0
    };

    /**
     * 2 source bytes plus 29 header bytes put the orientation byte at position 31.
     */
    public static final int HEADER_SIZE = 31;

    public final byte orientation;
    public int position;

    public OrientationInputStream(InputStream in, int orientation)
    {
        super(in);

        // Values from -1 to 8 are accepted and stored as a single byte.
        if(orientation < -1 || orientation > 8)
        {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }

        this.orientation = (byte) orientation;
    }

    @Override
    public final void mark(int readlimit)
    {
        // Mark and reset are refused because position cannot be rewound.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported()
    {
        return false;
    }

    @Override
    public final int read() throws IOException
    {
        int value;

        // At position 5, for example, this returns EXIF_HEADER[3] as an unsigned value.
        if(this.position >= 2 && this.position <= HEADER_SIZE)
        {
            if(this.position == HEADER_SIZE)
            {
                value = this.orientation;
            }
            else
            {
                value = EXIF_HEADER[this.position - 2] & 255;
            }
        }
        else
        {
            value = super.read();
        }

        // Position advances only when a byte was produced, so end of stream leaves it unchanged.
        if(value != -1)
        {
            this.position++;
        }

        return value;
    }

    @Override
    public final void reset()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long skip(long byteCount) throws IOException
    {
        long read = super.skip(byteCount);

        if(read > 0L)
        {
            // Skipped source bytes advance position the same way as read bytes.
            this.position = (int) ((long) this.position + read);
        }

        return read;
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        int read;

        if(this.position > HEADER_SIZE)
        {
            read = super.read(buffer, byteOffset, byteCount);
        }
        else
        {
            if(this.position == HEADER_SIZE)
            {
                buffer[byteOffset] = this.orientation;
                read = 1;
            }
            else
            {
                if(this.position < 2)
                {
                    // This reads at most the source bytes still missing before the header, so a
                    // single bulk read never runs past position 2.
                    read = super.read(buffer, byteOffset, 2 - this.position);
                }
                else
                {
                    // At position 2 with byteCount 100, this copies 29 header bytes, and the next
                    // call returns the orientation byte alone.
                    read = Math.min(HEADER_SIZE - this.position, byteCount);

                    System.arraycopy(EXIF_HEADER, this.position - 2, buffer, byteOffset, read);
                }
            }
        }

        if(read > 0)
        {
            this.position += read;
        }

        return read;
    }
}
