package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer as ElementSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor as SerialTypeDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder as ElementDecoder
import kotlinx.serialization.encoding.Encoder as ElementEncoder
import kotlinx.serialization.json.JsonNull as NullElement
import kotlinx.serialization.json.JsonPrimitive as LiteralElement
import kotlinx.serialization.json.JsonPrimitive as PrimitiveElement

@OptIn(InternalSerializationApi::class)
public object JsonPrimitiveSerializer : ElementSerializer<PrimitiveElement> {
  override val descriptor: SerialTypeDescriptor = buildSerialDescriptor(
    "kotlinx.serialization.json.JsonPrimitive",
    PrimitiveKind.STRING,
    *arrayOf<SerialTypeDescriptor>(),
    builder = {}
  )

  override fun deserialize(decoder: ElementDecoder): PrimitiveElement {
    // Any JSON element is decoded first. Objects and arrays are then rejected with offset -1,
    // because no input position is available.
    val element = JsonCodecs.asJsonDecoder(decoder).decodeJsonElement()

    if (element !is PrimitiveElement) {
      throw JsonErrors.decodingException(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had " + element::class)
    }
    return element
  }

  override fun serialize(encoder: ElementEncoder, value: PrimitiveElement) {
    JsonCodecs.asJsonEncoder(encoder)
    // The JSON null is written through its own serializer. Every other primitive is written as a
    // literal.
    if (value is NullElement) encoder.encodeSerializableValue(NullElementSerializer, NullElement)
    else encoder.encodeSerializableValue(LiteralElementSerializer, value as LiteralElement)
  }
}
