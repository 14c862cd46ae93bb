/*
 * Response envelope for source recommendations, made of a required integer code plus optional data
 * and message, parsed by its paired adapter.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceRecommendResponse(
  @Json(name = "code")
  val code: Int,
  @Json(name = "data")
  val data: NetworkSourceRecommendDataResponse?,
  @Json(name = "message")
  val message: String?
)
