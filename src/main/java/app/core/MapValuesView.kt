/*
 * Exposes the values of a BuilderState map as a mutable collection whose reads and removals go
 * straight to the map, so changes show up in the backing entries. Values can be read, cleared or
 * removed, but never added.
 */
package app.core

/** Values view over the BuilderState backing. */
class MapValuesView(val backing: BuilderState<Any?, Any?>) : MutableCollectionBase(0) {
  override fun elementCount(): Int { return backing.entryCount }
  override fun add(element: Any?): Boolean { throw UnsupportedOperationException() }
  override fun addAll(elements: Collection<Any?>): Boolean { throw UnsupportedOperationException() }
  override fun clear() { backing.clear() }
  override fun contains(element: Any?): Boolean { return backing.containsValue(element) }
  override fun isEmpty(): Boolean { return backing.isEmpty() }

  override fun iterator(): MutableIterator<Any?> { return MapIterator(backing, 2) }
  /**
   * Removes only the entry at the index indexOfValue returns, so a value held by several keys
   * loses one entry per call; a negative index means not found.
   */
  override fun remove(element: Any?): Boolean { backing.checkIsMutable()
    val i = backing.indexOfValue(element)
    if (i < 0) return false
    backing.removeEntryAt(i)
    return true
  }

  /**
   * checkIsMutable runs before the inherited bulk removal touches any element.
   */
  override fun removeAll(elements: Collection<Any?>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }

  override fun retainAll(elements: Collection<Any?>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
