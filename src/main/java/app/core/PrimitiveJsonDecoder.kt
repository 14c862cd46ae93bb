/*
 * Decodes a single primitive JSON value through the tree decoder. The constructor pushes one fixed
 * tag, each lookup must use that exact tag, and the element index is always 0.
 */
package app.core

private const val PRIMITIVE_TAG = "primitive"

class PrimitiveJsonDecoder(json: JsonFormat, val value: TextContent) : TreeDecoderBase(json) {
    init {
        tagStack.add(PRIMITIVE_TAG)
    }

    override fun decodeIndex(descriptor: TypeDescriptor): Int = 0

    override fun elementAt(tag: String): JsonNode {
        // The tag is compared by reference, so only the constant string itself passes, not an
        // equal copy.
        require(tag === PRIMITIVE_TAG) { "This input can only handle primitives with '$PRIMITIVE_TAG' tag" }
        return value
    }

    override fun rootValue(): JsonNode = value
}
