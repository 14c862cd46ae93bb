package info.garlalix.news.datasource.network.model

import app.core.cN
import app.core.lN

/**
 * "sids" is non-nullable, so parsing needs the key present.
 */
@lN(generateAdapter = true)
data class NetworkSourceRecommendDataResponse(
  @cN(name = "sids")
  val sids: List<Long>
)
