/*
 * Serializes in one of two modes set by the constructor. Mode 0 looks up a contextual serializer
 * for the class token and type arguments in the encoder's or decoder's module on every call. Mode
 * 1 writes Unit as an empty structure and reads it back. descriptorSource holds a lazy value in
 * mode 1 and a class-bound descriptor in mode 0, and the descriptor getter casts it to match.
 */
package app.core

/**
 * Mode 0 resolves a contextual serializer for [target]; mode 1 reads and writes the [Unit] object.
 */
class UnitSerializer2 : KSerializer<Any> {
    val mode: Int
    val target: Any
    val typeArguments: List<Any?>
    val descriptorSource: Any

    constructor(objectInstance: Unit) {
        mode = 1
        target = objectInstance
        typeArguments = emptyList()
        // With publication-mode laziness, the Unit descriptor is built on first access rather than
        // in the constructor.
        descriptorSource = Lazies.create(LazyMode.PUBLICATION, SerializerCallback(this, 16))
    }

    constructor(serializableClass: ClassToken, typeArgumentsSerializers: Array<KSerializer<*>>) {
        mode = 0
        target = serializableClass
        // These serializers go with the class token into every registry lookup.
        typeArguments = SerializerLists.of(typeArgumentsSerializers)
        val built = DescriptorFactory.build(
            "kotlinx.serialization.ContextualSerializer",
            SerialKindHolder.CONTEXTUAL,
            arrayOf<TypeDescriptor>(),
            DescriptorCallback(this, 2)
        )
        descriptorSource = ClassBoundDescriptor(built, serializableClass)
    }

    override fun serialize(encoder: ValueEncoder, value: Any) {
        when (mode) {
            // This branch delegates to the registered serializer and ends in a throw when none is
            // registered.
            0 -> {
                val klass = target as ClassToken
                val registry = encoder.module()
                val found = registry.contextualFor(klass, typeArguments)
                if (found != null) {
                    @Suppress("UNCHECKED_CAST")
                    (found as KSerializer<Any>).serialize(encoder, value)
                    return
                }
                SerializerErrors.notRegistered(klass)
                throw NullPointerException()
            }
            else -> encoder.openStructure(descriptor).closeStructure(descriptor)
        }
    }

    override val descriptor: TypeDescriptor
        get() = when (mode) {
            0 -> descriptorSource as ClassBoundDescriptor
            else -> (descriptorSource as LazyValue<*>).value as TypeDescriptor
        }

    override fun deserialize(decoder: ValueDecoder): Any {
        when (mode) {
            0 -> {
                val klass = target as ClassToken
                val registry = decoder.module()
                val found = registry.contextualFor(klass, typeArguments)
                if (found != null) {
                    @Suppress("UNCHECKED_CAST")
                    return (found as KSerializer<Any>).deserialize(decoder)
                }
                // Even if notRegistered returns, the NullPointerException that follows ends the
                // call.
                SerializerErrors.notRegistered(klass)
                throw NullPointerException()
            }
            else -> {
                val structureDescriptor = descriptor
                val structure = decoder.openStructure(structureDescriptor)
                // The structure must be empty: any index other than -1, such as 0, raises an
                // "Unexpected index" error before closing.
                val index = structure.nextElementIndex(descriptor)
                if (index != -1) {
                    throw SerializationError(Messages.join(index, "Unexpected index "))
                }
                structure.closeStructure(structureDescriptor)
                return target as Unit
            }
        }
    }

}
