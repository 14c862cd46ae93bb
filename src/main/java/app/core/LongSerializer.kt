/*
 * Serializes a Long by passing it directly to encodeLong and reads it back with decodeLong,
 * describing it as the primitive kind LONG.
 */
package app.core

public object LongSerializer : ValueSerializer<Long> {
    override val descriptor: TypeDescriptor =
        PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG)

    override fun serialize(encoder: ValueEncoder, value: Long) {
        encoder.encodeLong(value)
    }

    override fun deserialize(decoder: ValueDecoder): Long =
        decoder.decodeLong()
}
