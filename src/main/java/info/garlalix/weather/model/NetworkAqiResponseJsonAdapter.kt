package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter as JsonParser2
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as TaggedHolder

/**
 *
 * [JsonParser2] for [NetworkAqiResponse].
 *
 */
public class NetworkAqiResponseJsonAdapter(moshi: Moshi) :
    JsonParser2<NetworkAqiResponse>() {
  private val options: TaggedHolder = TaggedHolder.of("data", "status")

  /**
   * Declared nullable, so a null "data" is kept.
   */
  private val dataAdapter: JsonParser2<NetworkAqiData?> =
      moshi.adapter(NetworkAqiData::class.java, emptySet(), "data")

  private val stringAdapter: JsonParser2<String> = moshi.adapter(String::class.java, emptySet(),
      "status")



  public override fun fromJson(reader: JsonReader): NetworkAqiResponse {
    var data: NetworkAqiData? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike status, there is no null check here. An explicit null leaves data null, as an
          // absent key does.
          data = dataAdapter.fromJson(reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw JsonUtil.unexpectedNull("status", "status", reader)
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
    // Only status is enforced, so an object without "status" fails even if data parsed.
    return NetworkAqiResponse(
        data = data,
        status = status ?: throw JsonUtil.missingProperty("status", "status", reader)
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

  /**
   * 40 = 21 for "GeneratedJsonAdapter(" + 18 for "NetworkAqiResponse" + 1 for ')'.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkAqiResponse").append(')') }
}
