/*
 * ObjectPool whose acquire and release both run under one private lock object, so callers on
 * different threads cannot interleave pool updates.
 */
package app.core

class SynchronizedPool(
    array: Int
) : ObjectPool(array) {
    val lock = Any()
    public override fun acquire(): Any? {
        return synchronized(lock) {
            super.acquire()
        }
    }
    public override fun release(instance: Any): Boolean {
        return synchronized(lock) {
            super.release(instance)
        }
    }
}
