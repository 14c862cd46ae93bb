package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * "sids" is non-nullable, so parsing needs the key present.
 */
@lN(generateAdapter = true)
data class NetworkSourceRecommendDataResponse(
  @cN(name = "sids")
  val sids: List<Long>
)
