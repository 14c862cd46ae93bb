/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the object is first used,
 * and exposes it as a static field.
 */
package app.core

import java.lang.reflect.Method

object SuppressedMethodFinder {
    /**
     * Null when no public method matches.
     */
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // Находим метод добавления подавленных исключений
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.size == 1 &&
                    it.parameterTypes[0] == Throwable::class.java
        }
        methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
