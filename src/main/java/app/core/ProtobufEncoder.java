/*
 * Writes objects to output in protobuf wire format. The add overloads and writeObject dispatch on
 * runtime type: strings and bytes become length-delimited fields, doubles and floats fixed
 * little-endian values, and integers and booleans varints. Collections become repeated fields and
 * maps repeated key/value entries. Other objects go to a registered ObjectEncoder, then a
 * ValueEncoder, then an enum number, then the fallback encoder. A nested message is encoded twice,
 * first into a byte-counting stream to learn its length and then for real, so output is swapped
 * while measuring. When the skip-default flag is set, zero or empty values write nothing.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ProtobufEncoder implements DataEncoder {
    /**
     * Encoder used for every Map entry, so each entry becomes its own nested message under the
     * map's field.
     */
    public static final FallbackEncoder FALLBACK_ENCODER = new FallbackEncoder(1);
    /**
     * Tag 1 is key and tag 2 is value, the field layout of a protobuf map entry.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * One shared context whose fields are overwritten before each ValueEncoder call.
     */
    public final EncoderContext objectWriter = new EncoderContext(this);
    public final HashMap objectEncoders;
    /**
     * Not final, because writeNested swaps in a counting stream while it measures a nested
     * message.
     */
    public OutputStream output;
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;

    static {
        HashMap hashMap = DefaultConstraints.propertyMap(ProtobufField.class, new ProtobufConfig(1));
        KEY_DESCRIPTOR = new FieldDescriptor("key", DefaultConstraints.freeze(hashMap));
        HashMap hashMap2 = DefaultConstraints.propertyMap(ProtobufField.class, new ProtobufConfig(2));
        VALUE_DESCRIPTOR = new FieldDescriptor("value", DefaultConstraints.freeze(hashMap2));
    }

    /**
     * Writes 7 bits per byte, low group first, with the high bit set on every byte except the
     * last. For example, 300 writes 0xAC (44|128) and then 0x02. The unsigned shift makes a
     * negative int end after 5 bytes.
     */
    public final void writeVarInt32(int i) throws IOException {
        while (true) {
            if ((i & (-128)) == 0) {
                this.output.write(i & 127);
                return;
            } else {
                this.output.write((i & 127) | 128);
                i >>>= 7;
            }
        }
    }

    /**
     * Same scheme for longs; a negative value takes 10 bytes, because 9 shifts of 7 leave one top
     * bit.
     */
    public final void writeVarInt64(long j) throws IOException {
        while (true) {
            if ((j & (-128)) == 0) {
                this.output.write(((int) j) & 127);
                return;
            } else {
                this.output.write((((int) j) & 127) | 128);
                j >>>= 7;
            }
        }
    }

    /**
     * A null object writes nothing. z is the skip-default flag, which drops zero, false and empty
     * values.
     */
    public final void writeObject(FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        if (obj != null) {
            boolean z2 = obj instanceof CharSequence;
            if (z2) {
                CharSequence charSequence = (CharSequence) obj;
                if (z && charSequence.length() == 0) {
                    return;
                }
                writeVarInt32((fieldNumber(fieldDescriptor) << 3) | 2);
                // The length prefix counts UTF-8 bytes, not characters; for example, "é" has
                // length 1 but writes 2 bytes.
                byte[] bytes = charSequence.toString().getBytes(UTF_8);
                writeVarInt32(bytes.length);
                this.output.write(bytes);
                return;
            }
            if (obj instanceof Collection) {
                Iterator it = ((Collection) obj).iterator();
                while (it.hasNext()) {
                    // Each element is written as its own tagged field with z false, so zero or
                    // empty elements still appear in the list.
                    writeObject(fieldDescriptor, it.next(), false);
                }
                return;
            }
            if (obj instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    writeNested(FALLBACK_ENCODER, fieldDescriptor, entry, false);
                }
                return;
            }
            if (obj instanceof Double) {
                double doubleValue = ((Double) obj).doubleValue();
                if (z && doubleValue == 0.0d) {
                    return;
                }
                // Wire type 1 is followed by 8 little-endian bytes.
                writeVarInt32((fieldNumber(fieldDescriptor) << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                return;
            }
            if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (z && floatValue == 0.0f) {
                    return;
                }
                // Wire type 5 is followed by 4 little-endian bytes.
                writeVarInt32((fieldNumber(fieldDescriptor) << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            // Any other Number is widened with longValue and written with wire type 0, so the key
            // is just the tag shifted by 3.
            if (obj instanceof Number) {
                long longValue = ((Number) obj).longValue();
                if (z && longValue == 0) {
                    return;
                }
                ProtobufField protobufField = (ProtobufField) fieldDescriptor.properties.get(ProtobufField.class);
                if (protobufField == null) {
                    throw new EncodingException("Field has no @Protobuf config");
                }
                writeVarInt32(((ProtobufConfig) protobufField).tag << 3);
                writeVarInt64(longValue);
                return;
            }
            if (obj instanceof Boolean) {
                // false becomes 0 and is skipped when z is set.
                writeField(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, z);
                return;
            }
            if (!(obj instanceof byte[])) {
                Class<?> cls = obj.getClass();
                // Lookup uses the exact runtime class, so a subclass of a registered type does not
                // match.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(cls);
                if (objectEncoder != null) {
                    writeNested(objectEncoder, fieldDescriptor, obj, z);
                    return;
                }
                Class<?> cls2 = obj.getClass();
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(cls2);
                if (valueEncoder != null) {
                    EncoderContext encoderContext = this.objectWriter;
                    encoderContext.nested = false;
                    encoderContext.field = fieldDescriptor;
                    encoderContext.skipDefault = z;
                    valueEncoder.write(obj, encoderContext);
                    return;
                }
                if (obj instanceof ProtoEnum) {
                    // Skip-default is forced true here, so an enum whose number is 0 is never
                    // written, whatever z says.
                    writeField(fieldDescriptor, ((ProtoEnum) obj).getNumber(), true);
                    return;
                } else if (obj instanceof Enum) {
                    // The ordinal is used as the number, so the first constant (ordinal 0) is
                    // always omitted.
                    writeField(fieldDescriptor, ((Enum) obj).ordinal(), true);
                    return;
                } else {
                    writeNested(this.fallbackEncoder, fieldDescriptor, obj, z);
                    return;
                }
            }
            byte[] bArr = (byte[]) obj;
            if (z && bArr.length == 0) {
                return;
            }
            writeVarInt32((fieldNumber(fieldDescriptor) << 3) | 2);
            writeVarInt32(bArr.length);
            this.output.write(bArr);
            return;
        }
    }

    /**
     * Keeps the given maps and stream as they are; the encoder lookups in writeObject read these
     * maps.
     */
    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, FallbackEncoder fallbackEncoder) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Writes an int with wire type 0; for example, tag 3 and value 150 give the bytes 0x18, 0x96,
     * 0x01.
     */
    public final void writeField(FieldDescriptor fieldDescriptor, int i, boolean z) throws IOException {
        if (z && i == 0) {
            return;
        }
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.properties.get(ProtobufField.class);
        if (protobufField == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        writeVarInt32(((ProtobufConfig) protobufField).tag << 3);
        writeVarInt32(i);
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        writeField(fieldDescriptor, z ? 1 : 0, true);
        return this;
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeObject(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        // Zero is always omitted here, unlike writeObject, where skipping depends on the flag.
        if (j == 0) {
            return this;
        }
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.properties.get(ProtobufField.class);
        if (protobufField != null) {
            writeVarInt32(((ProtobufConfig) protobufField).tag << 3);
            writeVarInt64(j);
            return this;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public final DataEncoder add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        writeField(fieldDescriptor, i, true);
        return this;
    }

    /**
     * Runs the encoder once against a counting stream to get the message length, then writes the
     * key and length and runs the encoder again for real. Both runs must produce the same bytes.
     * Each nesting level doubles the encoder calls for its contents.
     */
    public final void writeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        // Starting the count at 0 makes j the byte length of this message alone.
        countingOutputStream.count = 0L;
        long j;
        try {
            OutputStream outputStream = this.output;
            this.output = countingOutputStream;
            try {
                objectEncoder.write(obj, this);
            } finally {
                // Restores the real stream even when the encoder throws, so later writes do not go
                // to the counter.
                this.output = outputStream;
            }
            j = countingOutputStream.count;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable th2) {
                // A failure in close is attached to the original exception rather than replacing
                // it.
                th.addSuppressed(th2);
            }
            throw th;
        }
        countingOutputStream.close();
        // An empty nested message is dropped only when skipping defaults; collection and map
        // entries pass false, so they still write a key and a zero length.
        if (z && j == 0) {
            return;
        }
        writeVarInt32((fieldNumber(fieldDescriptor) << 3) | 2);
        writeVarInt64(j);
        objectEncoder.write(obj, this);
    }

    /**
     * Reads the tag from the descriptor's ProtobufField property and throws EncodingException when
     * the descriptor lacks one.
     */
    public static int fieldNumber(FieldDescriptor fieldDescriptor) {
        ProtobufField protobufField = (ProtobufField) fieldDescriptor.properties.get(ProtobufField.class);
        if (protobufField != null) {
            return ((ProtobufConfig) protobufField).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }
}
