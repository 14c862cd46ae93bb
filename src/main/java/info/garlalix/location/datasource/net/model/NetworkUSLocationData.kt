package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * The list may be empty, but the "list" key must be present and non-null.
 */
@lN(generateAdapter = true)
data class NetworkUSLocationData(
    @cN(name = "list") val list: List<NetworkUSLocation>
)
