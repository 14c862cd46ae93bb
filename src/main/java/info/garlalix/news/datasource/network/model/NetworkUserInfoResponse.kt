package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * code must be present when parsing; data and message may be missing and become null.
 */
@lN(generateAdapter = true)
data class NetworkUserInfoResponse(
    @cN(name = "code") val code: Int,
    @cN(name = "data") val data: NetworkUserInfo?,
    @cN(name = "message") val message: String?
)
