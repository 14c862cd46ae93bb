/*
 * Marker interface: a List of non-null elements that adds no members.
 */
package app.core

interface ItemList<E: Any> : List<E> {

}
