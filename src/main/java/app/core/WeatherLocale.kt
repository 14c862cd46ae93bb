/*
 * Maps an ISO country code to one of the app's language codes, and a language code to a Locale.
 * Codes that toLocale does not list, such as the "en" that mapCountryToLanguage returns, fall back
 * to Locale.US.
 */
package app.core

import android.os.LocaleList
import java.util.Locale

/**
 * Each case matches a code that mapCountryToLanguage can return. For example, "AU" gives "en",
 * which falls into else and yields Locale.US.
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

/** The language of a country (an ISO 3166 code): the region and language the app uses for it. */
fun mapCountryToLanguage(country: String): String {
    return when {
        // Only in the US does the choice also depend on the device: a Spanish first preferred
        // locale gives "es_us", and any other language gives "en".
        country == Locale.US.country -> {
            val language = LocaleList.getDefault().get(0).language
            if (language == "es") "es_us" else "en"
        }
        country == Locale.UK.country -> "en_gb"
        country == Locale.CANADA.country -> "en_ca"

        // All of these Spanish-speaking countries share the plain "es", which toLocale turns into
        // Spain's locale: "MX" gives "es", then es_ES.
        country == "ES" || country == "AR" || country == "MX" ||
            country == "CO" || country == "PE" || country == "VE" ||
            country == "CL" || country == "GT" || country == "EC" ||
            country == "CU" || country == "BO" || country == "DO" ||
            country == "HN" || country == "PY" || country == "SV" ||
            country == "NI" || country == "CR" || country == "PA" ||
            country == "UY" || country == "PR" || country == "GQ" -> "es"

        country == Locale.GERMANY.country || country == "AT" || country == "LI" -> "de"
        country == Locale.FRANCE.country -> "fr"
        country == Locale.ITALY.country || country == "SM" -> "it"
        // Portugal and the other Portuguese-speaking countries give "pt", which toLocale maps to
        // Brazil's locale, pt_BR.
        country == "BR" || country == "PT" || country == "AO" ||
            country == "MZ" || country == "GW" || country == "CV" ||
            country == "ST" || country == "TL" -> "pt"
        else -> "en"
    }
}

/** InitWork's name for [mapCountryToLanguage]. */
fun countryToLanguage(country: String): String = mapCountryToLanguage(country)
