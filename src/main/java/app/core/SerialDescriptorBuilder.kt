/*
 * Gathers element metadata in four parallel lists so index i in each describes the same element,
 * with elementNamesIndex kept alongside to reject repeated names.
 */
package app.core

import app.core.Lh0

class SerialDescriptorBuilder(
    serialName: String
) {
    var annotations: List<Annotation> = emptyList()

    val elementNames = ArrayList<String>()

    val elementNamesIndex = HashSet<String>()

    val elementDescriptors = ArrayList<Lh0>()

    val elementAnnotations = ArrayList<List<Annotation>>()

    val elementsOptionalityIndex = ArrayList<Boolean>()

    fun addElement(
        elementName: String,
        descriptor: Lh0,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false
    ) {
        // require throws before any list is touched, so a duplicate leaves the lists aligned.
        require(elementNamesIndex.add(elementName)) { "Element with name '$elementName' is already registered" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementsOptionalityIndex.add(isOptional)
    }
}
