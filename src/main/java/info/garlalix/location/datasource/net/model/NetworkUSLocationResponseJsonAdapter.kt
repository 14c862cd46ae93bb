/*
 * Converts between JSON objects and NetworkUSLocationResponse for Moshi. code and message are
 * required and non-null. data goes through a nullable NetworkUSLocationData adapter, so a JSON
 * null or a missing data key leaves data null instead of failing. Unknown keys are skipped, and a
 * repeated key keeps its last value.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkUSLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUSLocationResponse>()
 {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: JsonAdapter<NetworkUSLocationData?> =
      moshi.adapter(NetworkUSLocationData::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun fromJson(reader: JsonReader): NetworkUSLocationResponse {
    var code: Int? = null
    var data: NetworkUSLocationData? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)

        // There is no null check here, so a later "data": null overwrites an earlier object with
        // null.
        1 -> data = dataAdapter.fromJson(reader)
        2 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only code and message are checked; data passes through as read, null included.
    return NetworkUSLocationResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        data = data, message =
        message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkUSLocationResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // A null data is handed to dataAdapter unchanged, so how it appears in the output depends on
    // that adapter and the writer.
    dataAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(NetworkUSLocationResponse)") }
}
