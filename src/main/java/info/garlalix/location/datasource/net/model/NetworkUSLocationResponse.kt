package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * Only data may be null or absent, while code and message are required.
 */
@lN(generateAdapter = true)
data class NetworkUSLocationResponse(
    @cN(name = "code") val code: Int,
    @cN(name = "data") val data: NetworkUSLocationData?,
    @cN(name = "message") val message: String
)
