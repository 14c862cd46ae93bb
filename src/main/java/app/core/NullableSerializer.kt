/*
 * Adapts a serializer for a non-null type so that it also accepts null. Writing emits a null
 * marker or hands the value to the wrapped serializer. Reading checks the not-null mark first.
 * Equality and the hash depend only on the wrapped serializer, so two wrappers around equal
 * serializers are interchangeable.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
class NullableSerializer<T : Any>(val serializer: KSerializer<T>) : KSerializer<T?> {

    /**
     * Wraps the inner descriptor so that its shape is reported as nullable.
     */
    override val descriptor: SerialDescriptor = NullableDescriptor(serializer.descriptor)

    override fun deserialize(decoder: Decoder): T? {
        // When the mark says the next value is null, the wrapped serializer is never called.
        if (decoder.decodeNotNullMark()) {
            return decoder.decodeSerializableValue(serializer)
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The classes must match exactly, so a subclass instance is never equal to this one.
        if (other != null && NullableSerializer::class == other::class) {
            other as NullableSerializer<*>
            if (serializer != other.serializer) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return serializer.hashCode()
    }

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeSerializableValue(serializer, value)
            return
        }
        encoder.encodeNull()
    }
}
