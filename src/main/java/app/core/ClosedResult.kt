/*
 * Channel failure result with an optional cause. Two results are equal when their causes are
 * equal, including both null.
 */
package app.core

/**
 * Failed result of operation with channel.
 */
public class ClosedResult(@JvmField public val cause: Throwable?) : ChannelFailed() {
    override fun equals(other: Any?): Boolean =
        other is ClosedResult && cause == other.cause

    override fun hashCode(): Int =
        cause.hashCode()

    override fun toString(): String = "Closed($cause)"
}
