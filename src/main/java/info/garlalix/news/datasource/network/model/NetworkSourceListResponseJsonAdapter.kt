/*
 * Converts the source-list response envelope between JSON and NetworkSourceListResponse with
 * Moshi. fromJson walks the object's keys once, sends each through the options table to one of
 * three child adapters and holds the values in locals until endObject, then builds the object.
 * toJson writes the three keys back in a fixed order. Only code is required.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkSourceListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSourceListResponse>() {
  /**
   * The index order here is what selectName returns, so it must match the 0, 1 and 2 branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: JsonAdapter<NetworkSourceDataResponse?> =
      moshi.adapter<NetworkSourceDataResponse?>(NetworkSourceDataResponse::class.java, emptySet(),
      "data")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): NetworkSourceListResponse {
    var code: Int? = null
    var data: NetworkSourceDataResponse? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key overwrites the earlier value, so
      // {"code":1,"code":2} yields code 2.
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }

        1 -> data = dataAdapter.fromJson(reader)
        2 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON object without code throws here, while an absent data or message stays null.
    return NetworkSourceListResponse(
      code = code ?: throw Util.missingProperty("code", "code", reader),
      data = data,
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSourceListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)

    writer.name("data")
    dataAdapter.toJson(writer, value_.data)

    writer.name("message")
    messageAdapter.toJson(writer, value_.message)

    writer.endObject()
  }

  override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(NetworkSourceListResponse)") }
}
