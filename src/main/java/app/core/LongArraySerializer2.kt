/*
 * Serializes a ULongArray as an array of longs. Each element is written as the signed Long with
 * the same bits and read back with toULong, so values above Long.MAX_VALUE travel as negative
 * longs.
 */
package app.core

import kotlinx.serialization.builtins.serializer

internal object LongArraySerializer2 : PrimitiveArraySerializer(ULong.serializer()) {
    override fun collectionSize(content: ULongArray): Int = content.size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ULongArrayBuilder) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeLong().toULong())
    }

    override fun toBuilder(content: ULongArray) = ULongArrayBuilder(content)

    override fun empty(): ULongArray = ULongArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: ULongArray, size: Int) {
        // Only the first size elements are written, not the whole array.
        for (i in 0 until size) {
            encoder.encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
        }
    }
}
