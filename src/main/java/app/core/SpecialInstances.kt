package app.core

import info.garlalix.location.model.GeoLocation

/** With the location permission: the device's own fix (else the IP one), not the stored row. */
class SpecialInstances(private val repository: LocationRepository) {
    suspend operator fun invoke(): GeoLocation? = repository.getLocationByDgi(false)
}
