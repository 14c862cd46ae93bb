package app.core

/**
 * Set of map entries that routes [contains] and [remove] through entry-typed methods.
 */
abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : BaseSet<E> {
    /**
     * Both constructors pass 0 to the base; this argument is ignored.
     */
    constructor() : super(0)

    constructor(ignored: Int) : super(0)

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    /**
     * The default removal goes to the base set; subclasses may override it.
     */
    open fun removeEntry(element: E): Boolean = super.remove(element)

    /**
     * contains and remove are final, so subclasses change lookup and removal through containsEntry
     * and removeEntry.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)

    final override fun remove(element: E): Boolean = removeEntry(element)
}
