package app.core

import java.util.Locale

/**
 * Undoes mapCountryToLanguage; "tr" and "id" are accepted too, and "en" or any unknown value gives
 * Locale.US. "in" is the legacy code Java uses for Indonesian.
 */
fun toLocale(language: String): Locale {
    when (language) {
        "en_gb" -> return Locale.UK
        "en_ca" -> return Locale.CANADA
        "es" -> return Locale("es", "ES")
        "es_us" -> return Locale("es", "US")
        "de" -> return Locale.GERMANY
        "fr" -> return Locale.FRANCE
        "it" -> return Locale.ITALY
        "pt" -> return Locale("pt", "BR")
        "tr" -> return Locale("tr", "TR")
        "id" -> return Locale("in", "ID")
        else -> return Locale.US
    }
}

/** The locale helpers as callers name them (WeatherUtils.toLocale); the rest of WeatherUtils is in WeatherUtils.kt. */
object WeatherUtils {
    @JvmStatic
    fun toLocale(language: String): Locale = app.core.toLocale(language)

    /** The ad SDK's preferences (file AmberAd_Preference). */
    @JvmStatic
    fun getPreferences(context: android.content.Context): android.content.SharedPreferences =
        context.getSharedPreferences("AmberAd_Preference", 0)

    @JvmStatic
    fun getAdPreferences(context: android.content.Context): android.content.SharedPreferences = getPreferences(context)

    @JvmStatic
    fun getPreferencesEditor(context: android.content.Context): android.content.SharedPreferences.Editor =
        getPreferences(context).edit()

    /** The first open of the app as the ad SDK stored it; 0 before. */
    @JvmStatic
    fun getFirstOpenTime(): Long =
        getPreferences(com.renrafen.lib.config.GlobalConfig.getInstance().globalContext).getLong("lib_ad_first_open_time", 0L)

    /** The consent platform's init event: the consent status and how long it took. */
    @JvmStatic
    fun sendUmpInitEvent(status: Int, elapsed: Int) {
        val bundle = android.os.Bundle()
        bundle.putInt("consent_status", status)
        bundle.putInt("time_consuming", elapsed)
        EventReporter.report("UMP_SDK_init", false, bundle)
    }
}
