package app.core

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement

/**
 * The elements of JsonElementSerializer's descriptor (JsonPrimitive, JsonNull, JsonLiteral,
 * JsonObject, JsonArray), taken from the library's own JsonElement descriptor: its element
 * descriptors resolve late, so the cycle through JsonObject and JsonArray is not read while the
 * descriptor is built.
 */
fun ClassSerialDescriptorBuilder.describeJsonElement() {
    val library = JsonElement.serializer().descriptor
    for (index in 0 until library.elementsCount) {
        element(library.getElementName(index), library.getElementDescriptor(index))
    }
}
