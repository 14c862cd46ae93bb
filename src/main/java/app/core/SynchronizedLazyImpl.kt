package app.core

import java.io.Serializable

/**
 * A default synchronized [Lazy] implementation parametrized by the type of the lazily initialized value.
 * This implementation allows to specify an explicit [lock] for synchronization of the initialization, or
 * by *this* instance itself otherwise.
 * @param [initializer] a function producing the initial value for the lazy property.
 * @param [lock] the shared object for synchronization of this lazily initialized value, or this instance itself if none specified.
 */
class SynchronizedLazyImpl<out T : Any?>(
    private var initializer: (() -> T)?, lock: Any? = null
) : Lazy<T>, Serializable {

    /**
     * Volatile so the unlocked read below sees a value another thread wrote inside the lock.
     */
    @Volatile
    private var cached: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: T
        get() {
            val value = cached
            if (value !== UninitializedValue) {
                return value as T
            }

            return synchronized(lock) {
                var synchronized = this.cached
                // Checked again under the lock because another thread may have initialized the
                // value between the first read and taking the lock.
                if (synchronized === UninitializedValue) {
                    val initializer = this.initializer!!
                    synchronized = initializer()
                    this.cached = synchronized
                    // If initializer throws, cached stays uninitialized and the next access runs
                    // it again.
                    this.initializer = null
                }
                synchronized as T
            }
        }

    override fun isInitialized(): Boolean = cached !== UninitializedValue

    override fun toString(): String = if (cached !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the plain value, so writing this object forces initialization.
     */
    private fun writeReplace(): Any = SerializedValue(value)
}
