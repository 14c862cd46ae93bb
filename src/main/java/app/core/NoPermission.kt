/*
 * Data-class event implementing BaseListener that carries a GeoLocation.
 */
package app.core

import info.garlalix.location.model.GeoLocation

data class NoPermission(
    val location: GeoLocation
) : BaseListener
