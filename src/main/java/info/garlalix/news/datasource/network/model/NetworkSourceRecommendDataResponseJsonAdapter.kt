package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util as Qu0
import com.squareup.moshi.JsonReader as bO
import com.squareup.moshi.JsonAdapter as eN
import com.squareup.moshi.JsonReader.Options as fr
import com.squareup.moshi.Types as hj0
import com.squareup.moshi.JsonWriter as qO
import com.squareup.moshi.Moshi as rY

class NetworkSourceRecommendDataResponseJsonAdapter(
  moshi: rY
) : eN<NetworkSourceRecommendDataResponse>() {
  private val options: fr = fr.of("sids")

  private val listOfLongAdapter: eN<List<Long>> = moshi.adapter<List<Long>>(
      hj0.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sids")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: bO): NetworkSourceRecommendDataResponse {
    var sids: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null "sids" throws; if the key repeats, the last list wins.
          sids = listOfLongAdapter.fromJson(reader) ?: throw Qu0.unexpectedNull("sids",
              "sids", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "sids" has no default, so a missing key ends in an exception here.
    return NetworkSourceRecommendDataResponse(
      sids = sids ?: throw Qu0.missingProperty("sids", "sids", reader)
    )
  }

  override fun toJson(writer: qO, value_: NetworkSourceRecommendDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sids")
    listOfLongAdapter.toJson(writer, value_.sids)

    writer.endObject()
  }

  /**
   * 56 is the length of the string that follows.
   */
  override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(NetworkSourceRecommendDataResponse)") }
}
