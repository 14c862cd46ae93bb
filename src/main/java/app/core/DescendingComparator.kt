/*
 * Orders comparables from largest to smallest; reversed gives natural ascending order.
 */
package app.core

object DescendingComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = Comparator { a, b -> a.compareTo(b) }
}
