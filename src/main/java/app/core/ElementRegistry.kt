/*
 * Gathers keyed elements in insertion order and wraps them in an ElementMap.
 */
package app.core

class ElementRegistry {
    val elements: LinkedHashMap<String, Element>

    constructor() {
        elements = LinkedHashMap()
    }

    constructor(parameters: Parameters) {
        elements = MapUtils.toMutableMap(parameters.entries)
    }

    fun build(): ElementMap = ElementMap(elements)

    /**
     * A duplicate key replaces and returns the old element; otherwise null is returned.
     */
    fun putElement(key: String, element: Element): Element? = elements.put(key, element)
}
