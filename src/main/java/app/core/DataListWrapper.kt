/*
 * A ChoiceSet over the given data that also carries a boolean flag.
 */
package app.core

class DataListWrapper<T>(data: List<T>, val flag: Boolean) : ChoiceSet<T>(data)
