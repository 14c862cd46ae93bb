/*
 * Exposes one wrapped serializer as its only child and ScopeBuilder's defaults as its
 * type-parameter serializers; encoding, decoding and reading the descriptor all throw
 * IllegalStateException, so only those two lookups work.
 */
package app.core

class DelegatingSerializer(val serializer: KSerializer<*>) : NestedSerializerDescriptor {
    override fun serialize(encoder: Encoder, value: Any) {
        throw IllegalStateException("unsupported")
    }

    override fun deserialize(decoder: Decoder): Any? {
        throw IllegalStateException("unsupported")
    }

    override val descriptor: SerialDescriptor
        get() = throw IllegalStateException("unsupported")

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(serializer)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return ScopeBuilder.defaultSerializers
    }
}
