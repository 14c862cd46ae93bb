/*
 * Serializable form of a regex that holds its pattern and flags; on deserialization, readResolve
 * replaces it with a freshly compiled Regex.
 */
package app.core

import java.io.Serializable
import java.util.regex.Pattern

class SerializedRegex(
    val pattern: String,
    val flags: Int
) : Serializable {

    private fun readResolve(): Any = Pattern.compile(pattern, flags).toRegex()

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
