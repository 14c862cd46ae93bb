/*
 * Reads the next token from the parser's source and sends it, by its numeric value, to one of the
 * parser's methods; any other token fails with an error.
 */
package app.core

import com.facebook.appevents.q

class TokenReadContinuation(
    private val parser: q
) {

    suspend fun read(scope: DefaultArgsBase): JsonValue {
        val source = parser.d as JsonReaderSource2
        return when (source.nextToken().toInt()) {
            1 -> parser.q(true)
            0 -> parser.q(false)
            6 -> parser.a(scope)
            8 -> parser.p()
            else -> source.fail("Can't begin reading element, unexpected token")
        }
    }
}
