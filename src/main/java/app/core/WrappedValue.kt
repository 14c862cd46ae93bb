/*
 * Returns the same stored size for every request, with equality and hash based on that size alone.
 */
package app.core

class WrappedValue(val value: Size2) : ValueSource {
    override fun getValue(request: ValueContext): Size2 {
        return value
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is WrappedValue &&
            value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
