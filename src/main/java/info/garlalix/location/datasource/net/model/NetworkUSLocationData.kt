/*
 * Wraps the list of US locations found under the JSON key list.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUSLocationData(
    @Json(name = "list") val list: List<NetworkUSLocation>
)
