/*
 * Describes an enum type for serialization. Element descriptors are built lazily on first lookup.
 * Equality and hashing depend only on the serial name and the ordered element names, so separately
 * created descriptors of the same enum compare equal.
 */
package app.core

class EnumTypeDescriptor(name: String, elementsCount: Int) :
    GeneratedDescriptor(name, null, elementsCount) {

    override val kind = EnumKind

    val elementDescriptors = LazyFactory.create(ParamArrayLambda(elementsCount, name, this))

    @Suppress("UNCHECKED_CAST")
    override fun getElementDescriptor(index: Int): TypeDescriptor {
        return (elementDescriptors.value as Array<TypeDescriptor>)[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeDescriptor) return false
        // Descriptors of any other kind never match, even with the same serial name.
        if (other.kind != EnumKind) return false
        val thatName = other.serialName
        return serialName == thatName &&
            BaseEncoder.cachedElementNames(this) == BaseEncoder.cachedElementNames(other)
    }

    override fun hashCode(): Int {
        val hash = serialName.hashCode()
        val names = ElementNameIterator(this)
        var namesHash = 1
        while (names.hasNext()) {
            val name = names.next() as String?
            namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
        }
        // Element names roll as h*31+nameHash from 1, a null name counting 0. With one name "A"
        // (hash 65), namesHash is 31+65=96 and the result is 31*serialName.hashCode()+96.
        return 31 * hash + namesHash
    }

    override fun toString(): String =
        DescriptorIterable(this, 2).joinToString(", ", "$serialName(", ")")
}
