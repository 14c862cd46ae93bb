package info.garlalix.news.datasource.network.model

import app.core.cN
import app.core.lN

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
