package app.core

/**
 * Stand-ins for the Facebook SDK's crash instrumentation (not served), as CrashShieldHandler
 * analyses a caught crash ([analyzeException]) and saves its report ([CrashReport]) when the SDK
 * may report on its own. No SDK is set up here: nothing is analysed, stored or sent.
 */
fun Checks.analyzeException(crash: Throwable) {}

enum class CrashReportType { CrashShield }

class CrashReport private constructor(val crash: Throwable, val type: CrashReportType) {
    fun save() {}

    companion object {
        fun create(crash: Throwable, type: CrashReportType): CrashReport = CrashReport(crash, type)
    }
}
