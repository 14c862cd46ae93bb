/*
 * Describes a JSON object for serialization by reporting its own serial name and delegating almost
 * every other property to the descriptor of a map serializer built over JsonElementSerializer.
 */
package app.core

internal object JsonObjectDescriptor: SerialDescriptor {
    private val descriptor = WeatherUtils.mapSerializer(JsonElementSerializer).descriptor

    override val serialName: String = "kotlinx.serialization.json.JsonObject"
    override val kind: SerialKind get() = descriptor.kind
    override val elementsCount: Int get() = descriptor.elementsCount
    /**
     * Element names are only the index as text, so index 2 gives "2", whereas getElementIndex asks
     * the map descriptor.
     */
    override fun getElementName(index: Int): String = index.toString()
    override fun getElementIndex(name: String): Int = descriptor.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = descriptor.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = descriptor.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = descriptor.isElementOptional(index)
    override val isNullable: Boolean get() = descriptor.isNullable
    override val isInline: Boolean get() = descriptor.isInline
    override val annotations: List<Annotation> get() = descriptor.annotations
}
