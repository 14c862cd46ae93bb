/*
 * A ChoiceSet over a list; the no-argument constructor starts from EmptyItemList.instance.
 */
package app.core

class ListDataModel<T>(data: List<T>) : ChoiceSet<T>(data) {
    constructor() : this(EmptyItemList.instance)
}
