/*
 * Decodes a JSON object as a map by walking each entry twice, first as its key and then as its
 * value.
 */
package app.core

internal class JsonTreeMapDecoder(format: JsonFormat, private val objectValue: JsonObject) : JsonTreeDecoder(format, objectValue, null, null) {
    private val keys = objectValue.content.keys.toList()
    private val size = keys.size * 2
    private var index = -1

    override fun currentObject(): JsonElement = objectValue

    // Even indices decode the key itself, odd ones the value stored under it
    override fun currentElement(tag: String): JsonElement {
        return if (index % 2 == 0) {
            DrawableLoader.toJsonPrimitive(tag)
        } else {
            MapUtils.getValue(tag, objectValue)
        }
    }

    /**
     * Indices run from 0 to twice the key count minus one, and then -1 ends the structure; two
     * keys give 0, 1, 2, 3, then -1.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return if (index < size - 1) {
            ++index
        } else {
            -1
        }
    }

    /**
     * Dividing by two sends both slots of an entry to its key, so slots 2 and 3 map to keys[1].
     */
    override fun elementName(desc: SerialDescriptor, i: Int): String {
        return keys[i / 2]
    }

    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun jsonObject(): JsonObject = objectValue
}
