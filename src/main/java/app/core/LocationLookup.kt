/*
 * Publishes one location state to the view model's results. Without coarse-location permission it
 * reports the location from getLocationByDgi or, if that is null, popular locations for the cached
 * language. With permission it checks that location is enabled, marks fetching, runs the network
 * fetch on the background dispatcher and maps the outcome to success, non-US or not found.
 */
package app.core

import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.core.location.LocationManagerCompat
import info.garlalix.location.model.GeoLocation

class LocationLookup(private val host: LocationViewModel) {

    suspend fun run() {
        val target = host.results
        val app = AppContainer2.application
        if (!AndroidUtils.hasCoarseLocationPermission(app)) {
            host.repository.getLocationByDgi(true)?.let {
                target.value = NoPermissionState(it)
                return
            }
            val lang = AppContainer2.cache.language
            target.value = NoPermissionState(
                host.repository.loadPopularLocations(lang)
            )
            return
        }
        val manager = host.context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // From Android P on, the compat check decides whether location is on; before that, either
        // the network or the GPS provider being enabled counts.
        val isGpsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            LocationManagerCompat.isLocationEnabled(manager)
        else
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!isGpsEnabled) {
            target.value = LocationLoading
            return
        }
        target.value = LocationFetching
        val fetched: GeoLocation? = MiscUtils2.runWithContextSafely(
            Dispatchers2.background,
            FetchNetworkLocation(host.repository)
        )
        if (fetched != null) {
            val isUsEnglish = fetched.lang.lowercase() == "en_US".lowercase()
            // Only a fetch with language en_US, compared case-insensitively, whose level1 is not
            // United States of America becomes NonUsLocation; any other language succeeds.
            target.value = if (!isUsEnglish || fetched.level1 == "United States of America") {
                LocationSuccess(fetched)
            } else {
                NonUsLocation
            }
        } else {
            target.value = LocationNotFound
        }
    }
}
