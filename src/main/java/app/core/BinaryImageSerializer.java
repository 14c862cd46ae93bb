/*
 * Writes a binary image record into a data encoder as four named fields: base address and size as
 * longs, the name unchanged, and the uuid as bytes. A single shared instance is exposed, and the
 * field descriptors are static, so every write uses the same keys.
 */
package app.core;

import java.io.IOException;

public final class BinaryImageSerializer implements TaskHandle {

    public static final BinaryImageSerializer INSTANCE = new BinaryImageSerializer();

    public static final FieldDescriptor BASE_ADDRESS_KEY = FieldDescriptor.of("baseAddress");

    public static final FieldDescriptor SIZE_KEY = FieldDescriptor.of("size");

    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");

    public static final FieldDescriptor UUID_KEY = FieldDescriptor.of("uuid");

    @Override // app.core.TaskHandle
    public final void write(Object obj, Object obj2) throws IOException {
        BinaryImageBase image = (BinaryImageBase) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        // The argument is narrowed twice, so it must really be a BinaryImage or this throws
        // ClassCastException.
        BinaryImage binaryImage = (BinaryImage) image;
        long j = binaryImage.baseAddress;
        dataEncoder.putLong(BASE_ADDRESS_KEY, j);
        long j2 = binaryImage.size;
        dataEncoder.putLong(SIZE_KEY, j2);
        dataEncoder.putValue(NAME_KEY, binaryImage.name);
        String str = binaryImage.uuid;
        // A null uuid is passed on as null bytes. A present uuid is encoded with the shared
        // charset.
        byte[] bytes = str != null ? str.getBytes(Charsets2.CHARSET) : null;
        dataEncoder.putValue(UUID_KEY, bytes);
    }
}
