/*
 * Writes a Float as the format's primitive float, described by a primitive descriptor named
 * kotlin.Float, and reads it back unchanged.
 */
package app.core

internal object FloatSerializer : KSerializer<Float> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", FLOAT)
    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }

    override fun deserialize(decoder: Decoder): Float {
        return decoder.decodeFloat()
    }
}
