package app.core

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/*
 * The parts that the map builder's views (MapKeySet, MapValuesView) stand on: their bases, the
 * map store under the name MapKeySet gives it, and the form a built key set is serialized in.
 */

/** A map store of any keys and values, as MapKeySet holds it. */
typealias GetBlocksRequest = BuilderState<Any?, Any?>

private val emptyStore: BuilderState<Any?, Any?> = BuilderState<Any?, Any?>(0).build()

/** The empty store, read-only (MapKeySet.EMPTY's). */
val BuilderState.Companion.EMPTY: BuilderState<Any?, Any?>
    get() = emptyStore

/** The base of a map view that is a set (MapKeySet); [kind] is not read. */
abstract class MapSetBase<E>(@Suppress("UNUSED_PARAMETER") kind: Int) : kotlin.collections.AbstractMutableSet<E>()

/** The base of a map view that is a collection (MapValuesView): its size is [elementCount]; [kind] is not read. */
abstract class MutableCollectionBase(@Suppress("UNUSED_PARAMETER") kind: Int) : AbstractMutableCollection<Any?>() {
    abstract fun elementCount(): Int

    override val size: Int
        get() = elementCount()
}

/**
 * What a built collection is serialized as: its [tag] (0 a list, 1 a set) and its elements; read
 * back, it gives a read-only list or set of them.
 */
class SerializedForm(private var tag: Int, private var collection: Collection<*>) : Externalizable {
    constructor() : this(0, emptyList<Any?>())

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(tag)
        output.writeInt(collection.size)
        for (element in collection) {
            output.writeObject(element)
        }
    }

    override fun readExternal(input: ObjectInput) {
        val readTag = input.readByte().toInt()
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        val elements = ArrayList<Any?>(size)
        repeat(size) { elements.add(input.readObject()) }
        collection = when (readTag) {
            0 -> java.util.Collections.unmodifiableList(elements)
            1 -> java.util.Collections.unmodifiableSet(LinkedHashSet(elements))
            else -> throw InvalidObjectException("Unsupported collection type tag: $readTag.")
        }
        tag = readTag
    }

    private fun readResolve(): Any = collection
}
