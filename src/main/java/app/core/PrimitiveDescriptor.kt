/*
 * Describes a single primitive value for kotlinx.serialization under a given serial name and
 * primitive kind. It reports zero elements, no annotations, and a non-nullable, non-inline form.
 * Every element-level query fails with an IllegalStateException from error, because a primitive
 * has no elements to index.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
class PrimitiveDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {
    @OptIn(ExperimentalSerializationApi::class)
    override val isInline: Boolean get() = false

    @OptIn(ExperimentalSerializationApi::class)
    override val isNullable: Boolean get() = false

    @OptIn(ExperimentalSerializationApi::class)
    override fun isElementOptional(index: Int): Boolean =
        error("Primitive descriptor does not have elements")

    @OptIn(ExperimentalSerializationApi::class)
    override val annotations: List<Annotation> get() = emptyList()

    @OptIn(ExperimentalSerializationApi::class)
    override fun getElementAnnotations(index: Int): List<Annotation> =
        error("Primitive descriptor does not have elements")

    @OptIn(ExperimentalSerializationApi::class)
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        error("Primitive descriptor does not have elements")

    @OptIn(ExperimentalSerializationApi::class)
    override fun getElementIndex(name: String): Int =
        error("Primitive descriptor does not have elements")

    @OptIn(ExperimentalSerializationApi::class)
    override fun getElementName(index: Int): String =
        error("Primitive descriptor does not have elements")

    /**
     * Zero lets code that loops over element indices finish without ever calling the element
     * methods that throw.
     */
    @ExperimentalSerializationApi
    override val elementsCount: Int get() = 0

    /**
     * Shows only the serial name, not the kind.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
