package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * The checks that the copied JSON element serializers (JsonPrimitiveSerializer, MapSerializer,
 * ListWrapperSerializer, JsonElementSerializer) make before they read or write: they work only
 * inside the Json format. The library keeps its own versions internal.
 */
object JsonCodecs {
    fun asJsonDecoder(decoder: Decoder): JsonDecoder = decoder as? JsonDecoder
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}"
        )

    fun asJsonEncoder(encoder: Encoder): JsonEncoder = encoder as? JsonEncoder
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )

    fun beginDecoding(decoder: Decoder) {
        asJsonDecoder(decoder)
    }

    fun beginEncoding(encoder: Encoder) {
        asJsonEncoder(encoder)
    }
}

fun Decoder.asJsonDecoder(): JsonDecoder = JsonCodecs.asJsonDecoder(this)

fun Encoder.asJsonEncoder(): JsonEncoder = JsonCodecs.asJsonEncoder(this)

fun Decoder.checkJsonDecoder() {
    JsonCodecs.beginDecoding(this)
}

fun Encoder.checkJsonEncoder() {
    JsonCodecs.beginEncoding(this)
}

/** A decoding failure at [offset] of [input]; a negative offset means no position is known. */
fun JsonErrors.decodingException(input: String, offset: Int, message: String): SerializationException {
    val text = if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message
    return SerializationException("$text\nJSON input: $input")
}

/** JsonNull is written by the library's own serializer for it. */
object NullElementSerializer : KSerializer<JsonNull> by JsonNull.serializer()

/** A JSON literal (string, number, boolean) is written by the library's primitive serializer. */
object LiteralElementSerializer : KSerializer<JsonPrimitive> by JsonPrimitive.serializer()

/**
 * The descriptor of a list of [elementDescriptor]; kind 1, the only one callers pass, is an
 * ArrayList.
 */
class CollectionDescriptor(elementDescriptor: SerialDescriptor, kind: Int) :
    SerialDescriptor by listSerialDescriptor(elementDescriptor)

/**
 * A descriptor's hash over its serial name, type parameters and its elements' serial names and
 * kinds, as the library's descriptors compute it (equal descriptors hash alike).
 */
fun serialDescriptorHashCode(descriptor: SerialDescriptor, typeParameters: Array<SerialDescriptor>): Int {
    var result = descriptor.serialName.hashCode()
    result = 31 * result + typeParameters.contentHashCode()
    var namesHash = 1
    var kindHash = 1
    for (index in 0 until descriptor.elementsCount) {
        val element = descriptor.getElementDescriptor(index)
        namesHash = 31 * namesHash + element.serialName.hashCode()
        kindHash = 31 * kindHash + element.kind.hashCode()
    }
    result = 31 * result + namesHash
    result = 31 * result + kindHash
    return result
}
