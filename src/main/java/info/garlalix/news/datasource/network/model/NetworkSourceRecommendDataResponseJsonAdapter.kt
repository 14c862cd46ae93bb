package info.garlalix.news.datasource.network.model

import app.core.Qu0
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.hj0
import app.core.qO
import app.core.rY
import app.core.z10

class NetworkSourceRecommendDataResponseJsonAdapter(
  moshi: rY
) : eN<NetworkSourceRecommendDataResponse>() {
  private val options: fr = fr.l("sids")

  private val listOfLongAdapter: eN<List<Long>> = moshi.c<List<Long>>(
      hj0.C(Long::class.javaObjectType), emptySet(), "sids")

  @Suppress("DEPRECATION")
  override fun b(reader: bO): NetworkSourceRecommendDataResponse {
    var sids: List<Long>? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> {
          // A null "sids" throws; if the key repeats, the last list wins.
          sids = listOfLongAdapter.b(reader) ?: throw Qu0.l("sids",
              "sids", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    // "sids" has no default, so a missing key ends in an exception here.
    return NetworkSourceRecommendDataResponse(
      sids = sids ?: throw Qu0.f("sids", "sids", reader)
    )
  }

  override fun e(writer: qO, value_: NetworkSourceRecommendDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.b()
    writer.f("sids")
    listOfLongAdapter.e(writer, value_.sids)

    writer.d()
  }

  /**
   * 56 is the length of the string that follows.
   */
  override fun toString(): String = z10.k(56, "GeneratedJsonAdapter(NetworkSourceRecommendDataResponse)")
}
