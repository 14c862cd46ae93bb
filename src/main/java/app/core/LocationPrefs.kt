package app.core

class LocationPrefs : MmkvStore("location_prefs") {
    val needAnalyticIpCityCorrect: Boolean by PrefDelegate("needAnalyticIpCityCorrect", true, 1)
    /**
     * Declared val, so this class only reads these keys.
     */
    val ipGeoCityName: String by PrefDelegate("ipGeoCityName", "", 1)
}

/** The city of the IP lookup, written under the key LocationPrefs.ipGeoCityName reads. */
var LocationPrefs.ipGeoCityNamePref: String
    get() = ipGeoCityName
    set(value) = MmkvUtils.putValue(openMmkv(), "ipGeoCityName", value)
