package app.core

import info.garlalix.location.model.GeoLocation

/** The device's location named in the given language, or the failure of the lookup. */
class ResolveLocationBlock(private val repository: LocationRepository, private val language: String) {
    suspend operator fun invoke(): Result<GeoLocation?> = runCatching {
        repository.language = language
        repository.getLocationByDgi(false)
    }
}
