package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * When parsed, only code must be present; data and message may be null.
 */
@lN(generateAdapter = true)
data class NetworkSourceRecommendResponse(
  @cN(name = "code")
  val code: Int,
  @cN(name = "data")
  val data: NetworkSourceRecommendDataResponse?,
  @cN(name = "message")
  val message: String?
)
