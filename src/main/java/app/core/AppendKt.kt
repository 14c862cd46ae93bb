/*
 * Appends a value as text: keyToString, when given, decides it; otherwise null, CharSequence and
 * Char append directly, anything else via toString.
 */
package app.core

fun StringBuilder.appendValue(obj: Any?, keyToString: ((key: Any?) -> CharSequence?)?) {
    if (keyToString != null) {
        append(keyToString(obj))
        return
    }
    if (obj == null || obj is CharSequence) {
        append(obj as CharSequence?)
        return
    }
    if (obj is Char) {
        append(obj)
        return
    }
    append(obj.toString())
}
