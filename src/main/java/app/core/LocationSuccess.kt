/*
 * Data class wrapping a GeoLocation, printed as Success(location=…).
 */
package app.core

import info.garlalix.location.model.GeoLocation

data class LocationSuccess(val location: GeoLocation) : CoroutineScope2 {
    override fun toString(): String = "Success(location=$location)"
}
