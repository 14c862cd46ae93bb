package app.core

/**
 * kotlin.Unit serializer; there is only one possible value of Unit
 */
object UnitTypeSerializer : ValueSerializer<Unit> {
    /**
     * Unit has a single value, so deserialize discards the decoded result.
     */
    val delegate = UnitSerializer2(Unit)

    override val descriptor: TypeDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: ValueDecoder) {
        delegate.deserialize(decoder)
    }

    override fun serialize(encoder: ValueEncoder, value: Unit) = delegate.serialize(encoder, value)
}
