/*
 * Serializes a wrapper around a ShortArray holding unsigned short values as a sequence of short
 * elements. Decoding appends each element to a growable builder, and encoding writes the first
 * size elements in order.
 */
package app.core

class UShortArraySerializer(elementSerializer: ValueSerializer) :
    PrimitiveArraySerializer<UShort, UShortArrayWrapper, UShortArrayBuilder>(elementSerializer) {

    override fun collectionSize(collection: UShortArrayWrapper): Int = collection.storage.size

    override fun readElement(decoder: Decoder, index: Int, builder: UShortArrayBuilder) {
        val element = decoder.decodeElementValue(descriptor, index).decodeShort()
        builder.ensureCapacity()
        // Capacity is ensured before each write, so the position can always advance by one.
        builder.buffer[builder.position++] = element
    }

    override fun toBuilder(collection: UShortArrayWrapper): UShortArrayBuilder {
        val value = collection.storage
        val builder = UShortArrayBuilder()
        // The builder starts from the wrapper's own array with its position at the end, so decoded
        // elements follow the existing ones.
        builder.buffer = value
        builder.position = value.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty() = UShortArrayWrapper(ShortArray(0))

    override fun writeContent(encoder: Encoder, content: UShortArrayWrapper, size: Int) {
        val value = content.storage
        // Only indexes below size are encoded, and each is written as a short inline element.
        repeat(size) { i -> encoder.encodeInlineElement(descriptor, i).encodeShort(value[i]) }
    }

    companion object {
        @JvmField
        val INSTANCE = UShortArraySerializer(UShortSerializer)
    }
}
