/*
 * Exposes the shared SingletonValue.instance as a function object.
 */
package app.core

object SingletonProvider : () -> SingletonValue {
    override fun invoke(): SingletonValue = SingletonValue.instance
}
