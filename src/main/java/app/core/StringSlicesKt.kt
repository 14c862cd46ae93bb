/*
 * Prefix and suffix slicing that rejects negative counts but clamps large ones.
 */
package app.core

fun String.takeChars(count: Int): String {
    require(count >= 0) { "Requested character count $count is less than zero." }
    // Example: "abc".takeChars(5) clamps end to 3, giving "abc".
    val end = if (count > length) length else count
    return substring(0, end)
}

fun String.skipChars(count: Int): String {
    require(count >= 0) { "Requested character count $count is less than zero." }
    val start = if (count > length) length else count
    return substring(start)
}
