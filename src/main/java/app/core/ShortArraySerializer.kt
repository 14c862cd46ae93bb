/*
 * Serializes ShortArray values through the primitive-array base, reading each element into a
 * growable ShortArrayBuilder and writing the first size elements back out.
 */
package app.core

object ShortArraySerializer : PrimitiveArraySerializer<ShortArray, ShortArrayBuilder, Short>(ShortSerializer) {
    override fun ShortArray.collectionSize(): Int = size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder) {
        val element = decoder.decodeShortElement(descriptor, index)
        // Grow the buffer before the write so position never indexes past its end.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }

    override fun ShortArray.toBuilder(): ShortArrayBuilder {
        val builder = ShortArrayBuilder()
        // Start from the existing array, with position at its end, so later reads append after its
        // contents.
        builder.buffer = this
        builder.position = this.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ShortArray = ShortArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeShortElement(descriptor, i, content[i])
        }
    }
}
