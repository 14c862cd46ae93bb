/*
 * Builds a JsonObject from elements that alternate between key and value, ignoring the key
 * argument that comes with each element. A primitive element's content becomes the pending tag.
 * The next element is stored under that tag, and isKey flips back so the element after it is read
 * as a key again.
 */
package app.core

/**
 * Json object encoder：键值交替写入
 */
class JsonObjectEncoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit,
    kind: Int
) : TreeEncoder(json, nodeConsumer, kind) {
    /**
     * 标签
     */
    lateinit var tag: String

    /**
     * 下一个元素是否为键
     */
    @JvmField
    var isKey: Boolean = true

    override fun getCurrent(): JsonElement {
        return JsonObject(content as LinkedHashMap<String, JsonElement>)
    }

    override fun putElement(key: String, element: JsonElement) {
        if (isKey) {
            if (element is JsonPrimitive) {
                this.tag = element.content
                isKey = false
                return
            }
            if (element is JsonObject) {
                throw JsonExceptions.invalidKeyKind(JsonObjectSerializer.descriptor)
            }
            if (element is JsonArray) {
                throw JsonExceptions.invalidKeyKind(JsonArraySerializer.descriptor)
            }
            throw UnmatchedBranchException(0)
        }
        val map = content as LinkedHashMap<String, JsonElement>
        // Duplicate keys follow LinkedHashMap rules: the pairs a, 1 then a, 2 leave a single
        // entry, a mapped to 2, at its first position.
        map.put(tag, element)
        isKey = true
    }
}
