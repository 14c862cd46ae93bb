/*
 * Each invoke creates count ELEMENT descriptors, named as baseName, a dot, then the name at that
 * index in owner.elementNames (for example "a" and "x" give "a.x").
 */
package app.core

class ParamArrayLambda(val count: Int, val baseName: String, val owner: CompositeDescriptor) : () -> Array<Descriptor> {
    override fun invoke(): Array<Descriptor> {
        return Array(count) { i -> WeatherIconMapper.buildDescriptor("$baseName.${owner.elementNames[i]}", DescriptorKind.ELEMENT, arrayOf(), DescriptorBuilders.EMPTY) }
    }
}
