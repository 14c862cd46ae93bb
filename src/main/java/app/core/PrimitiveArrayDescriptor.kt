/*
 * Describes an array of a primitive, naming it by adding Array to the element's serial name.
 */
package app.core

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor) :
    ArrayDescriptorBase(primitive) {
    override val arrayName: String = primitive.serialName + "Array"
}
