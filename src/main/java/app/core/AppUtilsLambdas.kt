package app.core

/** AppUtils' shared selector instances, one class for every kind (0 to 8). */
class SelectorLambda(val kind: Int)

/** AppUtils' grouped instance, of the given kind. */
class GroupedLambda(val kind: Int)
