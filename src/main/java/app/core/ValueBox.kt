/*
 * Wraps one value with value-based equality and hashing; ClosedResult values print as themselves,
 * others as Value(...).
 */
package app.core

class ValueBox(val value: Any?) {
    companion object {
        @JvmField
        val EMPTY_MARKER: ChannelFailed = ChannelFailed()
    }

    override fun equals(other: Any?): Boolean =
        other is ValueBox && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = if (value is ClosedResult) value.toString() else "Value($value)"
}
