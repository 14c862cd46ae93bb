/*
 * Log item holding one text line; toString prints a TextItemUiState label.
 */
package app.core

data class TextItemState(val text: String) : LogcatItemState {
    override fun toString(): String = "TextItemUiState(text=$text)"
}
