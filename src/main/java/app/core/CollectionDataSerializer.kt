/*
 * Builds a collection by creating a builder, reading elements into it through a composite decoder,
 * and converting the builder into the result. Subclasses supply size, iteration, builder
 * conversion and per-element reading. decodeCollection opens the structure with this serializer's
 * descriptor, reads until the decoder returns -1, and then closes it.
 */
package app.core

abstract class CollectionDataSerializer<TElement : Any, TCollection : Any, TBuilder : Any> : DataSerializer<TCollection> {

    abstract fun TCollection.collectionSize(): Int

    abstract fun TCollection.collectionIterator(): Iterator<TElement>

    abstract fun createBuilder(): TBuilder

    abstract fun TBuilder.builderSize(): Int

    abstract fun TBuilder.toResult(): TCollection

    abstract fun TCollection.toBuilder(): TBuilder

    abstract fun CompositeDataDecoder.readElement(index: Int, builder: TBuilder)

    override fun deserialize(decoder: DataDecoder): TCollection =
        decoder.decodeCollection()

    fun DataDecoder.decodeCollection(): TCollection =
        this@CollectionDataSerializer.createBuilder().also { builder ->
            val dIndex = builder.builderSize()
            val composite = beginStructure(this@CollectionDataSerializer.descriptor)
            while (true) {
                when (val elementIndex = composite.decodeElementIndex(this@CollectionDataSerializer.descriptor)) {
                    -1 -> break
                    else -> composite.readElement(dIndex + elementIndex, builder)
                }
            }
            composite.endStructure(this@CollectionDataSerializer.descriptor)
        }.toResult()
}
