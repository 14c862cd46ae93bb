package app.core

import info.garlalix.location.model.GeoLocation

/**
 * Refreshes weather for the first location the repository yields, in the settings language, and
 * returns early when no location is available.
 */
suspend fun locationSyncCoroutine() {
    val cb = AppContainer2.locationRepository().locationFlow()
    val amap = DimenUtils.firstOrNull(cb) as GeoLocation? ?: return
    // A few codes are rewritten first, for example es_us becomes en and en_gb becomes en_GB; any
    // other code is passed unchanged.
    val lang = when (val languageCode = AppContainer2.settings().languageCode()) {
        "en_US" -> "en"
        "es_us" -> "en"
        "en_ca" -> "en_CA"
        "en_gb"  -> "en_GB"
        else -> languageCode
    }
    WeatherConfigHolder.repository().refresh(amap.lat, amap.lon, lang, true, 3 * 60 * 60 * 1000L)
}
