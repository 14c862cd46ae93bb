/*
 * Decodes and encodes NetworkAqiResponse, whose data field is optional and whose status is
 * required. fromJson skips unknown keys and leaves data null when it is absent. It throws if
 * status decodes to null or never appears. toJson writes both keys in table order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 *
 * [JsonAdapter] for [NetworkAqiResponse].
 *
 */
public class NetworkAqiResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkAqiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "status")

  /**
   * Typed as nullable, and its result is stored without a null check, unlike every other property
   * in these adapters.
   */
  private val dataAdapter: JsonAdapter<NetworkAqiData?> =
      moshi.adapter(NetworkAqiData::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")



  public override fun fromJson(reader: JsonReader): NetworkAqiResponse {
    var data: NetworkAqiData? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status can fail here. A body holding only "status" yields data = null, while an empty
    // object throws missingProperty for status.
    return NetworkAqiResponse(
        data = data,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: NetworkAqiResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkAqiResponse").append(')') }
}
