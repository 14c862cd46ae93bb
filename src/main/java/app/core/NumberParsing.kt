package app.core

// The standard library's number-parsing checks (internal there) that kotlin/text/g.kt's unsigned
// parsers call; g.kt imports them from here.

/** Throws the NumberFormatException of an input that is not a number of the parsed type. */
fun numberFormatError(input: String): Nothing = throw NumberFormatException("Invalid number format: '$input'")

/** Checks that [radix] is a valid radix (2..36) and returns it. */
fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}
