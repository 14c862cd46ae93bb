/*
 * Immutable value that describes a loaded binary image by base address, size, name and an optional
 * uuid, with value-based equality, hashing and a readable string form.
 */
package app.core;

public final class BinaryImage extends AbstractBinaryImage {
    public final long baseAddress;

    public final String name;
    public final long size;
    public final String uuid;

    public BinaryImage(long j, long j2, String str, String str2) {
        this.baseAddress = j;
        this.size = j2;
        this.name = str;
        this.uuid = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractBinaryImage) {
            BinaryImage other = (BinaryImage) ((AbstractBinaryImage) obj);
            // All four fields must match. The name is dereferenced directly, while the uuid is
            // compared null-safely, so two null uuids count as equal.
            if (this.baseAddress == other.baseAddress && this.size == other.size && this.name.equals(other.name)) {
                String str = this.uuid;
                String str2 = other.uuid;
                if (str == null ? str2 == null : str.equals(str2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.baseAddress;
        long j2 = this.size;
        // Each long is folded into an int by XOR of its high and low halves, and the fields are
        // mixed with the multiplier 1000003. The uuid is XORed in last, with null adding 0, so
        // equal images always hash alike.
        int hashCode = (((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.name.hashCode()) * 1000003));
        String str = this.uuid;
        return hashCode ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BinaryImage{baseAddress=");
        sb.append(this.baseAddress);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", uuid=");
        // The uuid and the closing brace are passed to LogUtils.appendEnd, whose result is the
        // returned text.
        return LogUtils.appendEnd(sb, this.uuid, "}");
    }
}
