/*
 * A Map that also carries a separate payload value beside its entries.
 */
package app.core

interface ResultMap : Map<Any?, Any?> {
    val payload: Any?
}
