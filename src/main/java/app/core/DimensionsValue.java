/*
 * Record value made of two numbers, width and then height, followed by a byte array. readFrom must
 * read the fields in the same order that writeTo writes them.
 */
package app.core;

public final class DimensionsValue extends RecordData {
    public int width;
    public int height;
    public byte[] data;

    @Override
    public final void writeTo(WireWriter output, ResourcePool typeMap, boolean serialize) {
        output.writeNumber(this.width);
        output.writeNumber(this.height);
        output.writeBytes(this.data);
    }

    @Override
    public final void readFrom(WireReader input) {
        this.width = input.readNumber();
        this.height = input.readNumber();
        this.data = input.readBytes();
    }

    @Override
    public final String toDisplayString() {
        StringBuilder builder = new StringBuilder();
        builder.append(width);
        builder.append(" ");
        builder.append(height);
        builder.append(" ");
        builder.append(Checks.toHex(this.data));
        return builder.toString();
    }
}
