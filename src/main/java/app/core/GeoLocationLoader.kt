/*
 * Queries the repository's popular location source with the city key and maps every returned entry
 * to a GeoLocation.
 */
package app.core

import info.garlalix.location.model.GeoLocation

class GeoLocationLoader(
  private val repository: LocationRepository,
  private val cityKey: String,
) {
  suspend fun invokeSuspend(): List<GeoLocation> =
    repository.popularLocationSource.query(cityKey).map {
      GeoLocation(it.latitude, it.longitude, it.name, it.city, it.name, it.region, it.countryCode, it.name, it.timeZone)
    }
}
