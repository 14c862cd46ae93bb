package app.core

/** The location store that keeps the city of the IP lookup. */
object IpLocationHelper {
    fun prefs(): LocationPrefs = LocationPrefs()
}
