/*
 * Serializes any JsonElement by dispatching on its runtime type. Deserialization converts the
 * decoder with asJsonDecoder and lets it build the element tree. Serialization picks the primitive
 * serializer, or the MapSerializer or ListWrapperSerializer imported under the JsonObject and
 * JsonArray alias names. The contextual descriptor's contents come from describeJsonElement.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.core.MapSerializer as JsonObjectSerializer
import app.core.ListWrapperSerializer as JsonArraySerializer

@InternalSerializationApi
object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonElement",
        SerialKind.CONTEXTUAL
    ) { describeJsonElement() }

    override fun deserialize(decoder: Decoder): JsonElement {
        return decoder.asJsonDecoder().decodeJsonElement()
    }

    override fun serialize(encoder: Encoder, value: JsonElement) {
        encoder.asJsonEncoder()
        // JsonNull is a JsonPrimitive, so null values go through JsonPrimitiveSerializer.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }
}
