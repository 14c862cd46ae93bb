/*
 * Serializes kotlinx JSON primitive elements through the JSON-specific decoder and encoder.
 * Decoding reads a whole element and accepts it only if it is a primitive; encoding sends JsonNull
 * to NullElementSerializer and any other primitive to LiteralElementSerializer.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive as LiteralElement
import kotlinx.serialization.json.JsonPrimitive as PrimitiveElement

@OptIn(InternalSerializationApi::class)
public object JsonPrimitiveSerializer : KSerializer<PrimitiveElement> {
  override val descriptor: SerialDescriptor = buildSerialDescriptor(
    "kotlinx.serialization.json.JsonPrimitive",
    PrimitiveKind.STRING,
    *arrayOf<SerialDescriptor>(),
    builder = {}
  )

  override fun deserialize(decoder: Decoder): PrimitiveElement {
    val element = JsonCodecs.asJsonDecoder(decoder).decodeJsonElement()

    if (element !is PrimitiveElement) {
      // An object or array element fails here, with -1 given in place of a position.
      throw JsonErrors.decodingException(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had " + element::class)
    }
    return element
  }

  override fun serialize(encoder: Encoder, value: PrimitiveElement) {
    JsonCodecs.asJsonEncoder(encoder)
    // JsonNull is itself a JsonPrimitive, so it has to be checked before the literal branch.
    if (value is JsonNull) encoder.encodeSerializableValue(NullElementSerializer, JsonNull)
    else encoder.encodeSerializableValue(LiteralElementSerializer, value as LiteralElement)
  }
}
