/*
 * Writes float arrays element by element and decodes them by appending into a growable
 * FloatArrayList builder. When decoding starts from an existing array, that array seeds the
 * builder.
 */
package app.core

/**
 * Primitive arrays serializers.
 */
object FloatArraySerializer : PrimitiveArraySerializer<Float, FloatArray, FloatArrayList>(FloatSerializer) {
    override fun getSize(content: FloatArray) = content.size
    override fun writeContent(encoder: ElementEncoder, content: FloatArray, size: Int) {
        // Only the first size elements are written, each at its own index.
        for (i in 0 until size) encoder.encodeFloatElement(descriptor, i, content[i])
    }
    override fun toBuilder(content: FloatArray): FloatArrayList {
        val builder = FloatArrayList()
        // The builder takes the given array itself as its buffer and counts all of its elements as
        // already filled.
        builder.elements = content
        builder.count = content.size
        builder.ensureCapacity(10)
        return builder
    }
    override fun empty() = FloatArray(0)
    override fun readElement(decoder: ElementDecoder, index: Int, builder: FloatArrayList) {
        val value = decoder.decodeFloatElement(descriptor, index)
        // The buffer grows before the write, so count always stays inside it.
        PrimitiveArrayBuilder.growForAppend(builder)
        builder.elements[builder.count++] = value
    }
}
