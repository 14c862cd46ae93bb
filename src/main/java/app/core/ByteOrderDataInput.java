/*
 * Reads binary data from a stream through the DataInput interface. Shorts, ints and longs, and the
 * floats and doubles built on them, are decoded by hand in the order set in the public byteOrder
 * field, which is big-endian by default. Single bytes, booleans, chars and UTF strings go straight
 * to the wrapped DataInputStream, which is big-endian whatever byteOrder says. Reads add to the
 * public position counter so callers can track their offset. mark, reset and skipBytes throw, so
 * skipFully is the way to move forward.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderDataInput extends InputStream implements DataInput {

    public static final ByteOrder LITTLE_ENDIAN = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN = ByteOrder.BIG_ENDIAN;

    public final DataInputStream input;
    /**
     * Running byte offset, kept up by each read method rather than by the stream.
     */
    public int position;
    /**
     * Chooses how multi-byte values are decoded; any value other than the two constants makes
     * those readers throw IOException.
     */
    public ByteOrder byteOrder = BIG_ENDIAN;
    /**
     * Scratch buffer for skipFully, created the first time it is needed and reused after that.
     */
    public byte[] buffer;

    public ByteOrderDataInput(final byte[] buffer) {
        this(new ByteArrayInputStream(buffer));
    }

    public ByteOrderDataInput(final InputStream is) {
        this(is, 0);
    }

    public ByteOrderDataInput(final InputStream is, int skip) {
        super();
        input = new DataInputStream(is);
        input.mark(0);
        position = 0;
        byteOrder = BIG_ENDIAN;
    }

    /**
     * Skips exactly count bytes or throws EOFException. When skip makes no progress, it reads into
     * the scratch buffer in chunks of at most 8192 bytes instead; for a count of 10000 with skip
     * returning 0, that means a read of 8192 and then one of 1808. A count of zero or less leaves
     * position unchanged.
     */
    public final void skipFully(final int count) throws IOException {
        int remaining = count;
        int nr;
        while (remaining > 0) {
            nr = (int) input.skip(remaining);
            if (nr <= 0) {
                if (buffer == null) {
                    buffer = new byte[8192];
                }
                nr = input.read(buffer, 0, Math.min(8192, remaining));
                if (nr == -1) {
                    throw new EOFException(MiscUtils.joinWithInt(count, "Reached EOF while skipping ", " bytes."));
                }
            }
            remaining -= nr;
        }
        position += count - remaining;
    }

    @Override
    public final int available() throws IOException {
        return input.available();
    }

    @Override
    public final void mark(final int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        position++;
        return input.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        position++;
        return input.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        position++;
        // Unlike read, end of stream here throws EOFException instead of returning -1.
        final int ch = input.read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte) ch;
    }

    @Override
    public final char readChar() throws IOException {
        position += 2;
        return input.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Built on readLong, so it follows byteOrder and advances position by 8.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        // Built on readInt, so it follows byteOrder and advances position by 4.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(final byte[] dst, final int off, final int len) throws IOException {
        position += len;
        input.readFully(dst, off, len);
    }

    @Override
    public final void readFully(final byte[] b) throws IOException {
        position += b.length;
        input.readFully(b);
    }

    @Override
    public final int readInt() throws IOException {
        position += 4;
        final InputStream is = input;
        final int ch0 = is.read();
        final int ch1 = is.read();
        final int ch2 = is.read();
        final int ch3 = is.read();
        // read returns -1 at end of stream and 0 to 255 otherwise, so the OR is negative exactly
        // when one of the four bytes is missing.
        if ((ch0 | ch1 | ch2 | ch3) < 0) {
            throw new EOFException();
        }
        if (byteOrder == LITTLE_ENDIAN) {
            // Little-endian puts the last byte highest: bytes 01 02 03 04 give 0x04030201.
            return (ch3 << 24) + (ch2 << 16) + (ch1 << 8) + ch0;
        } else if (byteOrder == BIG_ENDIAN) {
            // Big-endian: bytes 01 02 03 04 give 0x01020304, and a first byte of 0x80 or more
            // gives a negative int.
            return (ch0 << 24) + (ch1 << 16) + (ch2 << 8) + ch3;
        }
        // Reached only when byteOrder is neither constant, for example null.
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final String readLine() {
        // Line reading is not supported; callers always get null.
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        position += 8;
        final InputStream is = input;
        final int ch0 = is.read();
        final int ch1 = is.read();
        final int ch2 = is.read();
        final int ch3 = is.read();
        final int ch4 = is.read();
        final int ch5 = is.read();
        final int ch6 = is.read();
        final int ch7 = is.read();
        if ((ch0 | ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7) < 0) {
            throw new EOFException();
        }
        if (byteOrder == LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift uses only the low
            // five bits of its count and would misplace bytes shifted by 32 or more.
            return ((long) ch7 << 56) + ((long) ch6 << 48) + ((long) ch5 << 40) + ((long) ch4 << 32)
                    + ((long) ch3 << 24) + ((long) ch2 << 16) + ((long) ch1 << 8) + ((long) ch0);
        } else if (byteOrder == BIG_ENDIAN) {
            return ((long) ch0 << 56) + ((long) ch1 << 48) + ((long) ch2 << 40) + ((long) ch3 << 32)
                    + ((long) ch4 << 24) + ((long) ch5 << 16) + ((long) ch6 << 8) + ((long) ch7);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final short readShort() throws IOException {
        position += 2;
        final InputStream is = input;
        final int ch0 = is.read();
        final int ch1 = is.read();
        if ((ch0 | ch1) < 0) {
            throw new EOFException();
        }
        if (byteOrder == LITTLE_ENDIAN) {
            // The sum is cast to short, so little-endian bytes FE FF give -2.
            return (short) ((ch1 << 8) + ch0);
        } else if (byteOrder == BIG_ENDIAN) {
            return (short) ((ch0 << 8) + ch1);
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final String readUTF() throws IOException {
        position += 2;
        return input.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        position++;
        return input.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        position += 2;
        final InputStream is = input;
        final int ch0 = is.read();
        final int ch1 = is.read();
        if ((ch0 | ch1) < 0) {
            throw new EOFException();
        }
        if (byteOrder == LITTLE_ENDIAN) {
            // With no cast the result stays between 0 and 65535, so the same little-endian bytes
            // FE FF give 65534.
            return (ch1 << 8) + ch0;
        } else if (byteOrder == BIG_ENDIAN) {
            return (ch0 << 8) + ch1;
        }
        throw new IOException("Invalid byte order: " + byteOrder);
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        // Use skipFully to move forward instead.
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = input.read(b, off, len);
        position += bytesRead;
        return bytesRead;
    }
}
