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
