/*
 * Serializes long arrays through the primitive-array serializer base. Decoding appends each read
 * value to a builder at its current size, and encoding writes the first size elements with their
 * indices.
 */
package app.core

object LongArraySerializer : PrimitiveArraySerializer(LongSerializer) {
    override fun collectionSize(o: Any): Int = (o as LongArray).size

    override fun toBuilder(o: Any): Any {
        val t0 = o as LongArray
        val ts = LongArrayBuilder()
        ts.source = t0
        ts.size = t0.size
        ts.ensureCapacity(10)
        return ts
    }

    override fun readElement(decoder: ElementDecoder, index: Int, builder: Any) {
        val ts = builder as LongArrayBuilder
        val p = decoder.decodeLongElement(convert, index)
        PrimitiveArrayBuilder.ensureCapacityDefault(ts)
        val ls = ts.source
        val i = ts.size
        // A builder at size 3 stores the new value at index 3 and ends at size 4.
        ts.size = i + 1
        ls[i] = p
    }

    override fun empty(): Any = LongArray(0)

    override fun writeContent(encoder: ElementEncoder, o: Any, size: Int) {
        val t0 = o as LongArray
        for (index in 0 until size) {
            val value = t0[index]
            encoder.encodeLongElement(convert, index, value)
        }
    }

}
