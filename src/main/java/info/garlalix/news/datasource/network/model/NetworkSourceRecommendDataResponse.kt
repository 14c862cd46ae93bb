/*
 * Holds the list of source ids from the recommendation data payload.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceRecommendDataResponse(
  @Json(name = "sids")
  val sids: List<Long>
)
