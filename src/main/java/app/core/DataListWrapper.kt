package app.core

/**
 * Data goes straight to ChoiceSet; flag is only kept here.
 */
class DataListWrapper(data: List<Any?>, val flag: Boolean) : ChoiceSet(data)
