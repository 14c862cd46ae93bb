package app.core

/** An ad platform blocked by a frequency limit: from startTime for duration milliseconds ("ID_ALL" blocks all). */
data class LimitPlatform(val platformId: String, val startTime: Long, val duration: Long)
