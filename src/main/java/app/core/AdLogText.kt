package app.core

/** The ad SDK's log texts, as HashUtils.newStringBuilder builds them (HashUtils is out of the build). */
object AdLogText {
    @JvmStatic
    fun newStringBuilder(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)
}
