package app.core

import info.garlalix.location.model.GeoLocation

/** The popular cities of a language, as locations (level1 is the state). */
class POTMailingListRegister(private val repository: LocationRepository, private val language: String) {
    suspend operator fun invoke(): List<GeoLocation> =
        repository.popularLocationDataSource.query(language).map {
            GeoLocation(it.lat, it.lon, it.cityName, it.cityStateName, it.cityName, it.stateName, lang = it.lang)
        }
}
