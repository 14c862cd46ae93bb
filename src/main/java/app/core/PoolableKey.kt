package app.core

/** A key of a pool's grouped map; offer gives a key that is not kept back to its pool. */
interface PoolableKey {
    fun offer()
}
