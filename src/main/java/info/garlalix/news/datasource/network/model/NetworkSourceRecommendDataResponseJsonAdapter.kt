/*
 * Reads and writes NetworkSourceRecommendDataResponse as a JSON object with one required sids
 * array of longs. fromJson collects the value in a local and checks it after endObject, and toJson
 * always writes the sids key.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkSourceRecommendDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSourceRecommendDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sids")

  private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sids")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): NetworkSourceRecommendDataResponse {
    // This value is required: {} throws as a missing property, {"sids": null} throws as an
    // unexpected null, and {"sids": []} gives an empty list.
    var sids: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sids = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sids",
              "sids", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested array or object, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSourceRecommendDataResponse(
      sids = sids ?: throw Util.missingProperty("sids", "sids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSourceRecommendDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sids")
    listOfLongAdapter.toJson(writer, value_.sids)

    writer.endObject()
  }

  /**
   * The capacity of 56 is exactly the length of the label, so the builder never resizes.
   */
  override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(NetworkSourceRecommendDataResponse)") }
}
