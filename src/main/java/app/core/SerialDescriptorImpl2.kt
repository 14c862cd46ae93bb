/*
 * Immutable serial descriptor built once from a builder: element names, descriptors, annotations
 * and optional flags are copied into arrays read by index, and a name-to-index map serves reverse
 * lookups.
 */
package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class SerialDescriptorImpl2(override val serialName: String, override val kind: SerialKind, override val elementsCount: Int, typeParameters: List<SerialDescriptor>, builder: SerialDescriptorBuilder) : SerialDescriptor, SerialDescriptorMarker {
    override val annotations: List<Annotation>
    private val elementNames: HashSet<String>
    private val elementNamesArray: Array<String>
    private val elementDescriptors: Array<SerialDescriptor>
    private val elementAnnotations: Array<List<Annotation>>
    private val elementOptionals: BooleanArray
    private val indexByName: Map<String, Int>
    private val typeParameterDescriptors: Array<SerialDescriptor>
    private val hashCodeLazy: Lazy<Any?>

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality checks name, type parameters, element count and each element's serial name and
        // kind, but not element names, annotations or optional flags.
        return other is SerialDescriptorImpl2
                && serialName == other.serialName
                && typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)
                && elementsCount == other.elementsCount
                && (0..<this.elementsCount).all {
                    elementDescriptors[it].serialName == other.getElementDescriptor(it).serialName
                            && elementDescriptors[it].kind == other.getElementDescriptor(it).kind
                }
    }


    /**
     * The hash is computed on first use and then reused.
     */
    override fun hashCode(): Int = (hashCodeLazy.value as Number).toInt()


    /**
     * Renders as the serial name followed by each element as name: serial name, e.g. Point(x:
     * kotlin.Int, y: kotlin.Int).
     */
    override fun toString(): String = (0 until elementsCount).joinToString(", ", StringBuilder().append(serialName).append('(').toString(), ")", transform = { getElementName(it) + ": " + getElementDescriptor(it).serialName })

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    /**
     * An unknown name returns -3 instead of throwing.
     */
    override fun getElementIndex(name: String): Int = indexByName[name] ?: -3

    init {
        this.annotations = builder.annotations
        // The set drops duplicate names, while the array below keeps every entry in index order.
        this.elementNames = builder.elementNames.toHashSet()
        val elementNamesList = builder.elementNames
        this.elementNamesArray = elementNamesList.toTypedArray()
        this.elementDescriptors = builder.elementDescriptors.toTypedArray()
        this.elementAnnotations = builder.elementAnnotations.toTypedArray()
        this.elementOptionals = builder.elementsOptionalityIndex.toBooleanArray()
        // If a name repeats, toMap keeps the last index for it.
        this.indexByName = elementNamesArray.withIndex().map { Pair(it.value, it.index) }.toMap()
        this.typeParameterDescriptors = typeParameters.toTypedArray()
        // Lazy keeps the hash from being computed while the object is still under construction.
        this.hashCodeLazy = lazy { serialDescriptorHashCode(this, typeParameterDescriptors) }
    }
    override fun getElementName(index: Int): String = elementNamesArray[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]

    override fun getElementNames(): Set<String> = elementNames
}
