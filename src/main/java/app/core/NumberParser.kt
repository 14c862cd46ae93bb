/*
 * Converts a string to a Double only when NumberPattern.value matches it.
 */
package app.core

class NumberParser() : BaseParser(0) {

    constructor(variant: Int) : this()

    companion object {

        @JvmStatic
        fun toDoubleOrNull(input: String): Double? {
            return try {
                // Any NumberFormatException also gives null.
                val result = if (NumberPattern.value.matches(input)) input.toDouble() else null
                result
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

}
