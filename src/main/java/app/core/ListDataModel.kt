package app.core

class ListDataModel(data: List<Any?>) : ChoiceSet(data) {
    /**
     * The no-argument form starts from the shared empty item list.
     */
    constructor() : this(EmptyItemList.instance)
}
