package app.core

import java.io.Serializable

/**
 * Holds the exception of a failed result.
 */
class Failure(
    @JvmField val exception: Throwable
) : Serializable {
    /**
     * Two failures are equal when their exceptions are equal; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
