package app.core

/** The unit (placement id) of the last full-screen ad shown; the home-key report sends it while an ad's screen is in front. */
object AdUnitHolder {
    @JvmField
    var unitId: String? = null
}
