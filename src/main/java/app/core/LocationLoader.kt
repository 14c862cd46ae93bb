/*
 * Looks up locations for a query through the repository's data source and turns each network
 * result into a GeoLocation that carries the repository's language.
 */
package app.core

import app.core.AndroidUtilsLocation.toGeoLocation

import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.datasource.net.model.NetworkUSLocation
import info.garlalix.location.model.GeoLocation

suspend fun loadLocations(
    repository: LocationRepository,
    query: String,
): Result<List<GeoLocation>> {
    val language = repository.language
    // US English uses the dedicated US location lookup.
    return if (language.lowercase() != "en_US".lowercase()) {
        repository.dataSource.getGeoLocation(
            timestamp = System.currentTimeMillis(),
            query = query,
            language = language
        ).map { list: List<NetworkGeoLocation> ->
            list.map { it.toGeoLocation(language) }
        }
    } else {
        repository.dataSource.getUSLocation(query = query).map { list: List<NetworkUSLocation> ->
            list.map {
                GeoLocation(
                    lat = it.lat,
                    lon = it.lng,
                    name = it.cityName,
                    displayName = it.displayName.split(",")
                        .joinToString(", ") { part -> part.trim() },
                    fName = it.cityName,
                    country = "United States of America",
                    state = it.stateName,
                    city = it.cityName,
                    language = language
                )
            }
        }
    }
}
