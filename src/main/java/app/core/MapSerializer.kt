/*
 * Serializes JsonObject as a map from String to JsonElement. Each direction first checks the
 * decoder or encoder, then delegates to the built-in map serializer. MapDescriptor reuses that
 * map's descriptor but reports JsonObject's serial name.
 */
package app.core

import app.core.Ip
import kotlinx.serialization.builtins.serializer
import app.core.SO
import app.core.Uu
import kotlinx.serialization.builtins.MapSerializer as BuiltinMapSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonObject as ObjectNode

@OptIn(InternalSerializationApi::class)
internal object MapSerializer : SO<ObjectNode> {


    override val descriptor = MapDescriptor

    override fun deserialize(decoder: Ip): ObjectNode {
        decoder.checkJsonDecoder()
        val stringSerializer = String.serializer()
        // Both directions use the same BuiltinMapSerializer(stringSerializer, JsonElementSerializer) serializer, so serialized output reads back
        // through deserialize.
        return ObjectNode(BuiltinMapSerializer(stringSerializer, JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Uu, value: ObjectNode) {
        encoder.checkJsonEncoder()
        val stringSerializer = String.serializer()

        // JsonObject is itself a Map<String, JsonElement>, so it is passed straight to the map
        // serializer.
        BuiltinMapSerializer(stringSerializer, JsonElementSerializer).serialize(encoder, value)

    }
}

/** JsonObject's descriptor: a map of String to JsonElement under JsonObject's serial name. */
@OptIn(InternalSerializationApi::class)
internal object MapDescriptor :
    SerialDescriptor by BuiltinMapSerializer(String.serializer(), JsonElementSerializer).descriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
}
