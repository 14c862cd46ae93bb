/*
 * Describes an inline serial type that has exactly one element. Two descriptors are equal when
 * they have the same serial name, are both of this class and inline, have matching type-parameter
 * descriptors, and have element names and kinds that match position by position.
 */
package app.core

internal class GeneratedSerialDescriptor(name: String, generatedSerializer: DelegatingSerializer) : PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {

    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SerialDescriptor) return false
        if (serialName != other.serialName) return false
        // A descriptor of another class with the same serialName still counts as unequal.
        if (other !is GeneratedSerialDescriptor) return false
        if (!other.isInline) return false

        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value))
            return false

        return elementsCount == other.elementsCount && (0 until elementsCount).all {
            getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName && getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
        }
    }

    override fun hashCode(): Int = super.hashCode() * 31
}
