package app.core

object LazyFactory {
    /** A value built by [initializer] on first access, once. */
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
