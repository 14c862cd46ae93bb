/*
 * Lets kotlinx.serialization handle UByte by encoding it as a Byte inside an inline descriptor
 * named kotlin.UByte. toByte and toUByte reinterpret the same eight bits, so 255u is written as -1
 * and read back as 255u. The suppression and opt-in allow the internal InlinePrimitiveDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor =
        InlinePrimitiveDescriptor("kotlin.UByte", Byte.serializer())

    override fun serialize(encoder: Encoder, value: UByte) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: Decoder): UByte {
        return decoder.decodeInline(descriptor).decodeByte().toUByte()
    }
}
