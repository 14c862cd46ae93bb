/*
 * Holds one location's id, coordinates, names, levels and language; level2 and level3 may be null.
 */
package app.core

data class LocationEntity(val id: Int, val latitude : Double, val longitude : Double, val cityName: String, val showName: String, val longName: String, val level1: String, val level2: String?, val level3: String?, val lang: String)
