package app.core

import java.util.Collections

/**
 * Finishes the builder's backing map; an empty result yields the shared empty set.
 */
public fun <E : Any> buildOrEmpty(builder: MapKeySet<E>): MapKeySet<E> {
    val map = builder.map
    map.build()
    // A built empty map is dropped in favour of the shared empty set.
    return if (map.size > 0) builder else MapKeySet.EMPTY
}

/**
 * Returns a new read-only set with only the given element.
 */
public fun <E> singletonSet(element: E): Set<E> = Collections.singleton(element)
