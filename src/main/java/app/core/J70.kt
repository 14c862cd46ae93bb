package app.core

/**
 * Elements are registered in order through j(); the name-to-index map is filled only after the
 * c-th call.
 */
public open class J70(
    serialName: String,
    @JvmField public val b: XD?,
    @JvmField public val c: Int
) : Lh0, kf {

    @JvmField
    public val a: String = serialName

    /**
     * Index of the last registered element; -1 means none yet.
     */
    @JvmField
    public var d: Int = -1

    @JvmField
    public val e: Array<String> = Array(c) { "[UNINITIALIZED]" }

    @JvmField
    public val f: Array<List<Annotation>?> = arrayOfNulls(c)

    @JvmField
    public val g: BooleanArray = BooleanArray(c)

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

    final override fun a(): Set<String> = h.keys

    final override fun b(): Boolean = false

    // -3 is returned for an unknown name
    final override fun c(name: String): Int = h[name] ?: -3

    final override fun d(): Int = c

    final override fun e(index: Int): String = e[index]

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is J70) return false
        val descriptor: Lh0 = other
        if (a != descriptor.h()) return false
        if (!(j.value as Array<Lh0>).contentEquals(other.j.value as Array<Lh0>)) return false
        if (c != descriptor.d()) return false
        for (index in 0 until c) {
            if (g(index).h() != descriptor.g(index).h() || g(index).kind != descriptor.g(index).kind) {
                return false
            }
        }
        return true
    }

    final override fun f(index: Int): List<Annotation> = f[index] ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun g(index: Int): Lh0 = (i.value as Array<SO>)[index].descriptor

    final override val annotations: List<Annotation> get() = emptyList()

    override val kind: T4 get() = Um0.g

    final override fun h(): String = a

    /**
     * The lazy may compute more than once under contention, but only one value is kept.
     */
    override fun hashCode(): Int = (k.value as Number).toInt()

    final override fun i(index: Int): Boolean = g[index]

    override val isInline: Boolean get() = false

    /**
     * More than c calls throw ArrayIndexOutOfBoundsException; f is reset so f(index) returns an
     * empty list.
     */
    public fun j(name: String, isOptional: Boolean) {
        val index = ++d
        e[index] = name
        g[index] = isOptional
        f[index] = null
        // Until this runs, c(name) gives -3 for every name; with duplicate names the later
        // position wins.
        if (index == c - 1) {
            val map = HashMap<String, Int>()
            for (position in e.indices) {
                map[e[position]] = position
            }
            h = map
        }
    }

    override fun toString(): String =
        (0 until c).joinToString(", ", "$a(", ")", transform = d0(this, 9))
}
