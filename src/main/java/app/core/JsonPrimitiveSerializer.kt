package app.core

public object JsonPrimitiveSerializer : ElementSerializer<PrimitiveElement> {
  override val descriptor: SerialTypeDescriptor = SharedFactories.buildDescriptor(
    "kotlinx.serialization.json.JsonPrimitive",
    DescriptorKinds.elementKind,
    arrayOf<SerialTypeDescriptor>(),
    DescriptorBuilders.primitiveBuilder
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
