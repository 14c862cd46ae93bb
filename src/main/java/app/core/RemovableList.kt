package app.core

import java.util.AbstractList

/**
 * A list that supports removing elements.
 */
abstract class RemovableList<E> : AbstractList<E>(), MutableList<E> {

    /**
     * Subclasses supply size, get and removeAt. Other mutators inherited from AbstractList throw
     * UnsupportedOperationException.
     */
    abstract override val size: Int

    /**
     * Removes the element at the given index.
     */
    abstract override fun removeAt(index: Int): E
}
