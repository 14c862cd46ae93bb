/*
 * Turns the repository's last known position into a GeoLocation. It reverse-geocodes the latitude
 * and longitude through the remote source, in the repository's language and stamped with the
 * current time. It returns null when there is no last location or geocoding gives nothing.
 */
package app.core

import app.core.AndroidUtilsLocation.toGeoLocation

import info.garlalix.location.model.GeoLocation

class FetchNetworkLocation(
    val locationSource: LocationRepository,
) {
    public suspend operator fun invoke(): GeoLocation? {
        val language = locationSource.language
        return locationSource.getLastKnownLocation()?.let { location ->
            locationSource
                .remoteDataSource
                .reverseGeocode(
                    location.latitude,
                    location.longitude,
                    language,
                    System.currentTimeMillis(),
                )
                ?.toGeoLocation(language)
        }
    }
}
