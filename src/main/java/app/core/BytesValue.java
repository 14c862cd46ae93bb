/*
 * Record value that is a raw byte array, written and read as a single bytes field and shown as hex
 * after a 0x prefix.
 */
package app.core;

public final class BytesValue extends RecordData {
    public byte[] data;

    @Override
    public final void writeTo(WireWriter output, ResourcePool typeMap, boolean serialize) {
        output.writeBytes(this.data);
    }

    @Override
    public final void readFrom(WireReader input) {
        this.data = input.readBytes();
    }

    @Override
    public final String toDisplayString() {
        return "0x" + Checks.toHex(this.data);
    }
}
