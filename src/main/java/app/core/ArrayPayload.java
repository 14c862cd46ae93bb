/*
 * Parses and re-serializes a record made of a small header, two byte blobs and a trailing run of
 * items, and renders it as text. readFrom and writeTo use the same field order, so a record read
 * from a reader writes back in that same layout. toText picks space or newline-tab separators from
 * the multiline option and maps each item through ValueMapper.
 */
package app.core;

import java.util.ArrayList;
import java.util.stream.Collectors;

public final class ArrayPayload extends WireRecord {
    /**
     * Filled by readFrom until the reader's buffer is exhausted, so the item count is never stored
     * in the header.
     */
    public final ArrayList items = new ArrayList();
    public byte[] blob1;
    public int typeValue;
    public byte[] blob2;

    @Override // app.core.WireRecord
    public final void readFrom(WireReader byteBuffer) {
        // Both lengths come before both blobs. The order is blob1 length, type, blob2 length, then
        // the blob1 bytes and then the blob2 bytes. For example, lengths 3 and 2 give the header
        // followed by 3 bytes and then 2 bytes.
        int nBlob1Size = byteBuffer.readU8();
        this.typeValue = byteBuffer.readU8();
        int nBlob2Size = byteBuffer.readU16();
        this.blob1 = byteBuffer.readBytes(nBlob1Size);
        this.blob2 = byteBuffer.readBytes(nBlob2Size);
        // Everything left after the blobs is read as items, and the loop ends only once the
        // WireItem constructors have consumed the remaining buffer.
        while (byteBuffer.buffer.remaining() > 0) {
            this.items.add(new WireItem(byteBuffer));
        }
    }

    @Override // app.core.WireRecord
    public final String toText() {
        StringBuilder sb = new StringBuilder();
        String str = " ";
        if (RecordOptions.isEnabled("multiline")) {
            sb.append("( ");
        }
        if (RecordOptions.isEnabled("multiline")) {
            str = "\n\t";
        }
        sb.append(this.typeValue);
        sb.append(" ");
        sb.append(Checks.formatBytes(this.blob1));
        sb.append(str);
        sb.append(MiscUtils2.encodeBytes(this.blob2));
        // The separator before the items is added only when there are items, so an empty list
        // leaves no trailing separator.
        if (!this.items.isEmpty()) {
            sb.append(str);
        }
        sb.append((String) this.items.stream().map(new ValueMapper(3)).collect(Collectors.joining(str)));
        if (RecordOptions.isEnabled("multiline")) {
            sb.append(" )");
        }
        return sb.toString();
    }

    @Override // app.core.WireRecord
    public final void writeTo(WireWriter writer, ResourcePool pool, boolean canonical) {
        // Lengths are written from the blob arrays themselves, in the order readFrom expects, so
        // the header always matches the bytes that follow.
        writer.writeU8(this.blob1.length);
        writer.writeU8(this.typeValue);
        writer.writeU16(this.blob2.length);
        writer.writeBytes(this.blob1);
        writer.writeBytes(this.blob2);
        this.items.forEach(new ItemWriter(writer, canonical));
    }
}
