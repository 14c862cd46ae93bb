/*
 * Holds any Serializable body as a fixed string, returned as-is by getText; toString passes it
 * through EscapeTable.appendEscaped only when formatted is true, and equality and hashing use both
 * the flag and the text.
 */
package app.core

import java.io.Serializable

class FormattedText(body: Serializable, val formatted: Boolean): TextContent() {
    /**
     * The string is taken once at construction, so later changes to body are not seen.
     */
    private val text = body.toString()

    override fun getText(): String {
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as FormattedText

        if (formatted != other.formatted) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = formatted.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        if (!formatted)
            return text
        val builder = StringBuilder()
        EscapeTable.appendEscaped(builder, text)
        return builder.toString()
    }
}
