package app.core

/**
 * 热门城市。
 */
data class PopularLocation(
    val cityName: String,
    val stateName: String,
    val cityStateName: String,
    val lat: Double,
    val lon: Double,
    val countryName: String,
    val lang: String
)
