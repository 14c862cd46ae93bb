package app.core

open class ObjectPool @JvmOverloads constructor(maxSize: Int = 256) : Pool {
    private val pool: Array<Any?>
    private var size = 0

    init {
        // Zero or negative sizes throw IllegalArgumentException.
        require(!(maxSize <= 0)) { "The max pool size must be > 0" }
        pool = arrayOfNulls<Any>(maxSize)
    }

    /**
     * Adds an item to the pool.
     *
     *
     * If the pool is already full this is ignored.
     *
     * @param s The item to add.
     */
    fun addToPool(s: Poolable) {
        // Unlike release, this skips the duplicate check.
        if (size < pool.size) {
            pool[size++] = s
        }
    }

    override fun release(instance: Any): Boolean {
        // Linear scan; releasing an instance already pooled throws IllegalStateException.
        for (i in 0 until size) {
            check(pool[i] !== instance) { "Already in the pool!" }
        }
        if (size < pool.size) {
            pool[size++] = instance
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        // Last in, first out; returns null when empty.
        if (size > 0) {
            val result = pool[size - 1] as Any
            // Clearing the slot drops the pool's reference.
            pool[size - 1] = null
            size--
            return result
        }
        return null
    }
}
