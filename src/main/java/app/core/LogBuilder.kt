package app.core

/**
 * Message helpers of the logger: the tag of the next message is set on the logger and the message
 * is begun in a StringBuilder for the caller to finish.
 */
object LogBuilder {
    @JvmStatic
    fun tagged(logger: TreeLogger, tag: String, start: String): StringBuilder {
        logger.tag(tag)
        return StringBuilder(start)
    }

    @JvmStatic
    fun start(logger: TreeLogger, tag: String, start: String): StringBuilder = tagged(logger, tag, start)

    @JvmStatic
    fun taggedBuilder(logger: TreeLogger, tag: String, start: String): StringBuilder = tagged(logger, tag, start)

    @JvmStatic
    fun startMessage(logger: TreeLogger, tag: String, start: String): StringBuilder = tagged(logger, tag, start)

    @JvmStatic
    fun withPrefix(prefix: String, text: String?): String = prefix + text

    /** The position of an ad platform's init state (1 idle, 2 initialising, 3 done, 4 failed) from 0. */
    @JvmStatic
    fun ordinal(state: Int): Int = state - 1
}

typealias InlineHelpers = LogBuilder

typealias LoggerPointerFactory = LogBuilder

typealias LogOutlines = LogBuilder
