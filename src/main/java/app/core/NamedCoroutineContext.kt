/*
 * Coroutine context element, stored under Key, that carries a name. Two instances are equal
 * exactly when their names are equal, and the hash code is the name's, so equality and hashing
 * agree.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement

class NamedCoroutineContext(@JvmField val name: String) : AbstractCoroutineContextElement(Key) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NamedCoroutineContext) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // For example, the name "io" prints as CoroutineName(io).
        builder.append("CoroutineName(")
        builder.append(name)
        builder.append(')')
        return builder.toString()
    }

    companion object {
        @JvmField
        val Key = ContextKey(8)
    }
}
