/*
 * Describes a JSON array to kotlinx.serialization as a LIST of JSON elements under the JsonArray
 * serial name. Index lookup, annotations and element descriptors are delegated to a
 * CollectionDescriptor that wraps JsonElementSerializer's descriptor and is built once per
 * instance. Name, kind, element count, nullability, inline status and optionality are answered
 * here. INSTANCE is the shared copy.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * Json array descriptor
 */
@OptIn(InternalSerializationApi::class)
class JsonArrayDescriptor : SerialDescriptor {
    /**
     * 被包装的列表描述
     */
    @JvmField
    val original: CollectionDescriptor

    init {
        val elementSerializer = JsonElementSerializer
        val descriptor = elementSerializer.descriptor
        original = CollectionDescriptor(descriptor, 1)
    }

    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int {
        return original.getElementIndex(name)
    }

    override val elementsCount: Int
        get() = 1

    /**
     * Element names are just the index as text, so index 0 is named "0".
     */
    override fun getElementName(index: Int): String {
        return index.toString()
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return original.getElementAnnotations(index)
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return original.getElementDescriptor(index)
    }

    override val annotations: List<Annotation>
        get() = emptyList()

    override val kind: SerialKind
        get() = StructureKind.LIST

    override val serialName: String
        get() = SERIAL_NAME

    /**
     * The wrapped descriptor is still called with the index, but its answer is dropped: no element
     * is ever optional.
     */
    override fun isElementOptional(index: Int): Boolean {
        original.isElementOptional(index)
        return false
    }

    override val isInline: Boolean
        get() = false

    companion object {
        @JvmField
        val INSTANCE: JsonArrayDescriptor = JsonArrayDescriptor()

        @JvmField
        val SERIAL_NAME: String = "kotlinx.serialization.json.JsonArray"
    }
}
