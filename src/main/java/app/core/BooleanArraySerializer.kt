/*
 * Serializes a BooleanArray as a list of boolean elements. Decoding fills a growable
 * BooleanArrayBuilder one element at a time, and encoding writes the first size elements by index.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@ExperimentalSerializationApi
object BooleanArraySerializer : PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(BooleanSerializer) {
    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder =
        BooleanArrayBuilder().also { it.values = this; it.size = this.size; it.ensureCapacity(10) }

    override fun empty(): BooleanArray = booleanArrayOf()

    override fun CompositeDecoder.readElement(index: Int, builder: BooleanArrayBuilder) {
        // Storage grows before each write so that index size is in bounds; size is incremented
        // after the store.
        builder.ensureCapacity(builder.size + 1)
        builder.values[builder.size++] = decodeBooleanElement(descriptor, index)
    }

    override fun CompositeEncoder.encodeContent(content: BooleanArray, size: Int) {
        for (i in 0 until size) encodeBooleanElement(descriptor, i, content[i])
    }
}
