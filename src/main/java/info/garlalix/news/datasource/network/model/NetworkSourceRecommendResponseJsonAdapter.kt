/*
 * Converts NetworkSourceRecommendResponse to and from JSON. fromJson scans keys in any order into
 * locals, passing code to an int adapter, data to Moshi's adapter for
 * NetworkSourceRecommendDataResponse and message to a string adapter, then builds the result after
 * endObject. toJson emits code, data and message in that order. Because data is parsed by the
 * nested adapter, a data object that lacks sids fails the whole parse.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkSourceRecommendResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSourceRecommendResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  /**
   * This adapter is built for the primitive int type, so code is handled as a required non-null
   * value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: JsonAdapter<NetworkSourceRecommendDataResponse?> =
      moshi.adapter<NetworkSourceRecommendDataResponse?>(NetworkSourceRecommendDataResponse::class.java,
      emptySet(), "data")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): NetworkSourceRecommendResponse {
    var code: Int? = null
    var data: NetworkSourceRecommendDataResponse? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
    // endObject must run before construction so the reader sits past this object when the result
    // is returned, and the missing-code check below runs only after every key has been seen.
    reader.endObject()
    return NetworkSourceRecommendResponse(
      code = code ?: throw Util.missingProperty("code", "code", reader),
      data = data,
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSourceRecommendResponse?) {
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

  override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(NetworkSourceRecommendResponse)") }
}
