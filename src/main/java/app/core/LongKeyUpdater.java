/*
 * Feeds a key id, then a Long value written through a shared ByteBuffer, into a MessageDigest.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class LongKeyUpdater implements KeyUpdater {
    public Object buffer;

    @Override
    public void updateDigest(byte[] keyId, Object data, MessageDigest digest) {
        Long longValue = (Long) data;
        digest.update(keyId);
        // The buffer is reused across calls, so access to it is locked and it is rewound before
        // putLong.
        synchronized (this.buffer) {
            ((Buffer) this.buffer).position(0);
            digest.update(((ByteBuffer) this.buffer).putLong(longValue.longValue()).array());
        }
    }
}
