/*
 * Encodes a collection as a sized sequence of elements through one element serializer, and decodes
 * by reading each indexed element and passing it to a subclass-defined insert into a builder.
 */
package app.core

abstract class CollectionSerializer<Element, Collection, Builder>(@JvmField val elementSerializer: KSerializer<Element>) : ListLikeSerializer<Element, Collection, Builder>() {
    override fun serialize(encoder: Encoder, collection: Collection) {
        val size = collectionSize(collection)
        val compositeEncoder = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(collection)
        var i = 0
        // The loop is bounded by the size taken before encoding, not by the iterator, so the
        // iterator must yield at least that many elements.
        while (i < size) {
            compositeEncoder.encodeSerializableElement(descriptor, i, elementSerializer, iterator.next())
            i++
        }
        compositeEncoder.endStructure(descriptor)
    }
    protected abstract fun insertElement(index: Int, builder: Builder, element: Element)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder) {
        insertElement(index, builder, decoder.decodeSerializableElement(descriptor, index, elementSerializer, null))
    }
}
