/*
 * Recognizes the unsigned-integer serializer descriptors. isInlineClass holds only for a
 * descriptor marked inline that is also one of the four listed.
 */
package app.core

public object InlineTypes {

    public val inlineClasses: Set<SerialDescriptor> =
        ArrayUtils.toSet(
            arrayOf(
                UIntSerializer.descriptor,
                ULongSerializer.DESCRIPTOR,
                UByteSerializer.descriptor,
                UShortSerializer.descriptor
            )
        )

    public fun isInlineClass(descriptor: SerialDescriptor): Boolean {
        return descriptor.isInline && descriptor in inlineClasses
    }

}
