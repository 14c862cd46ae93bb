/*
 * Reads the last known GPS fix and the IP-derived coordinates, then reverse-geocodes the fix. It
 * sets a preferences flag and sends two analytics events only if all three lookups succeed. A null
 * from any lookup silently skips the rest, and exceptions are printed, not thrown.
 */
package app.core

import android.location.Geocoder
import android.location.Location
import java.util.Locale

// Compares the GPS location with the IP-based location and reports the distance and the GPS country.
suspend fun locationCountryCheck() = try {
    val location = ServiceLocator.locationRepository().lastKnownLocation()
    if (location != null) {
        val ipInfo = ServiceLocator.locationRepository().ipApi.fetchIpInfo()
        if (ipInfo != null) {
            val address = @Suppress("DEPRECATION") Geocoder(ServiceLocator.appContext(), Locale.getDefault()).getFromLocation(
                location.latitude, location.longitude, 1)?.firstOrNull()
            if (address != null) {
                val ipLocation = Location("ip").apply {
                    latitude = ipInfo.latitude
                    longitude = ipInfo.longitude
                }
                // distanceTo gives metres, so dividing by 1000.0 gives kilometres: 2500 m becomes
                // 2.5, which is sent as "2.50".
                val distance = location.distanceTo(ipLocation) / 1000.0
                ServiceLocator.preferences().distanceCheckPerformed = true
                ServiceLocator.analytics().trackEvent("ip_gps_differ",
                    "distance" to String.format(Locale.ENGLISH, "%.2f", distance))
                ServiceLocator.analytics().trackEvent("gps_country", "name" to address.countryCode)
            }
        }
    }
} catch (e: Exception) {
    e.printStackTrace()
}
