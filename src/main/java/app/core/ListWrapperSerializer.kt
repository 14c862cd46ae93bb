/*
 * Writes a JsonArray as a collection of JsonElement values and reads it back through a list
 * serializer. Each direction first calls ScopeBuilder to begin encoding or decoding, then handles
 * every item with the element serializer.
 */
package app.core

import app.core.CollectionDescriptor as ListDescriptor
import app.core.JsonCodecs as ScopeBuilder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

@OptIn(InternalSerializationApi::class)
object ListWrapperSerializer : KSerializer<JsonArray> {
    override val descriptor: SerialDescriptor
        get() = JsonArrayDescriptor.INSTANCE

    override fun serialize(encoder: Encoder, value: JsonArray) {
        ScopeBuilder.beginEncoding(encoder)
        val elementSerializer: KSerializer<JsonElement> = JsonElementSerializer
        // This one descriptor must be passed to beginCollection, to each element and to
        // endStructure so that the collection's start, items and end match.
        val listDescriptor = ListDescriptor(elementSerializer.descriptor, 1)
        val size = value.size
        val composite = encoder.beginCollection(listDescriptor, size)
        val iterator = value.iterator()
        // The size is read before the loop, so iterator.next() is called exactly that many times.
        for (index in 0 until size) {
            composite.encodeSerializableElement(listDescriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(listDescriptor)
    }

    override fun deserialize(decoder: Decoder): JsonArray {
        ScopeBuilder.beginDecoding(decoder)
        @Suppress("UNCHECKED_CAST")
        val list = ListSerializer(JsonElementSerializer).deserialize(decoder) as List<JsonElement>
        return JsonArray(list)
    }
}
