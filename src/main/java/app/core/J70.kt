/*
 * A class-kind serial descriptor filled in step by step. Each call to j records one element name
 * and optional flag, and once all c slots are filled it builds the name-to-index map used by
 * getElementIndex. Element descriptors, type-parameter descriptors and the hash code come lazily
 * from I70, which reads the generated serializer b.
 */
package app.core

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public open class J70(
    serialName: String,
    @JvmField public val b: GeneratedSerializer<*>?,
    @JvmField public val c: Int
) : Lh0 {

    @JvmField
    public val a: String = serialName

    /**
     * Index of the last element added by j; -1 before any call.
     */
    @JvmField
    public var d: Int = -1

    @JvmField
    public val e: Array<String> = Array(c) { "[UNINITIALIZED]" }

    @JvmField
    public val f: Array<List<Annotation>?> = arrayOfNulls(c)

    @JvmField
    public val g: BooleanArray = BooleanArray(c)

    /**
     * Stays empty until the last slot is filled, so getElementIndex returns -3 for every name
     * before then.
     */
    @JvmField
    public var h: Map<String, Int> = emptyMap()

    // Element serializers
    @JvmField
    public val i: Lazy<*> = lazy(LazyThreadSafetyMode.PUBLICATION, I70(this, 1))

    // Type parameter descriptors
    @JvmField
    public val j: Lazy<*> = lazy(LazyThreadSafetyMode.PUBLICATION, I70(this, 2))

    // Cached hash code
    @JvmField
    public val k: Lazy<*> = lazy(LazyThreadSafetyMode.PUBLICATION, I70(this, 0))

    final fun a(): Set<String> = h.keys

    final override val isNullable: Boolean get() = false

    // -3 is returned for an unknown name
    final override fun getElementIndex(name: String): Int = h[name] ?: -3

    final override val elementsCount: Int get() = c

    final override fun getElementName(index: Int): String = e[index]

    /**
     * Equality compares serial name, type-parameter descriptors, element count, and each element
     * descriptor's serial name and kind; element names and optional flags are not compared.
     */
    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is J70) return false
        val descriptor: Lh0 = other
        if (a != descriptor.serialName) return false
        if (!(j.value as Array<Lh0>).contentEquals(other.j.value as Array<Lh0>)) return false
        if (c != descriptor.elementsCount) return false
        for (index in 0 until c) {
            if (getElementDescriptor(index).serialName != descriptor.getElementDescriptor(index).serialName || getElementDescriptor(index).kind != descriptor.getElementDescriptor(index).kind) {
                return false
            }
        }
        return true
    }

    final override fun getElementAnnotations(index: Int): List<Annotation> = f[index] ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun getElementDescriptor(index: Int): Lh0 = (i.value as Array<SO<*>>)[index].descriptor

    final override val annotations: List<Annotation> get() = emptyList()

    override val kind: SerialKind get() = StructureKind.CLASS

    final override val serialName: String get() = a

    override fun hashCode(): Int = (k.value as Number).toInt()

    final override fun isElementOptional(index: Int): Boolean = g[index]

    override val isInline: Boolean get() = false

    /**
     * Calls fill slots in order, and a call past c throws ArrayIndexOutOfBoundsException. With c =
     * 2, j("id", false) fills slot 0 and j("name", true) fills slot 1; since 1 == c - 1, h becomes
     * {id=0, name=1}.
     */
    public fun j(name: String, isOptional: Boolean) {
        val index = ++d
        e[index] = name
        g[index] = isOptional
        f[index] = null
        if (index == c - 1) {
            val map = HashMap<String, Int>()
            // A name repeated at several positions maps to the last one.
            for (position in e.indices) {
                map[e[position]] = position
            }
            h = map
        }
    }

    /**
     * Reading each element descriptor forces the lazy serializers in i.
     */
    override fun toString(): String =
        (0 until c).joinToString(", ", "$a(", ")", transform = { "${e[it]}: ${getElementDescriptor(it).serialName}" })
}

/**
 * The lazy values of J70, by kind: 0 its hash code, 1 its element serializers (from the
 * generated serializer, none without one), 2 its type parameters' descriptors.
 */
@OptIn(InternalSerializationApi::class)
internal class I70(private val owner: J70, private val kind: Int) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> serialDescriptorHashCode(owner, owner.j.value as Array<Lh0>)
        // Without a generated serializer, both arrays are empty.
        1 -> owner.b?.childSerializers() ?: emptyArray<SO<*>>()
        else -> owner.b?.typeParametersSerializers()?.map { it.descriptor }?.toTypedArray() ?: emptyArray<Lh0>()
    }
}
