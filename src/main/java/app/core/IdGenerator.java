/*
 * Builds a 22-character id from a random UUID. The code copies the UUID's 16 bytes into a 17-byte
 * buffer, moves the first byte into the spare slot and rewrites the first byte's high nibble. It
 * then encodes the buffer with Base64 flags 11, which are NO_PADDING, NO_WRAP and URL_SAFE.
 */
package app.core;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class IdGenerator {
    public static final byte versionBits = Byte.parseByte("01110000", 2);
    public static final byte versionMask = Byte.parseByte("00001111", 2);

    public static String generateId() {
        UUID randomUUID = UUID.randomUUID();
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        array[16] = array[0];
        // Keeps the low 4 bits and forces the pattern 0111 on top; for example, 0xAB becomes 0x0B
        // | 0x70 = 0x7B.
        array[0] = (byte) ((array[0] & versionMask) | versionBits);
        String str = new String(Base64.encode(array, 11), Charset.defaultCharset());
        // 17 bytes are 136 bits, which encode to 23 unpadded characters; keeping 22 characters
        // keeps 132 bits.
        return str.substring(0, 22);
    }
}
