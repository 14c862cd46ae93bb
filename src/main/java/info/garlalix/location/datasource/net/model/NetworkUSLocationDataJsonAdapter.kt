/*
 * Reads and writes NetworkUSLocationData for Moshi by passing its single "list" field to a
 * List<NetworkUSLocation> adapter, which is obtained once from the given Moshi. fromJson requires
 * the key to be present and non-null. An empty JSON array still succeeds and gives an empty list.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkUSLocationDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUSLocationData>()
 {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * The parameterized type makes Moshi return an adapter for the whole list, which reads each
   * element as a NetworkUSLocation.
   */
  private val listAdapter: JsonAdapter<List<NetworkUSLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkUSLocation::class.java), emptySet(),
      "list")

  public override fun fromJson(reader: JsonReader): NetworkUSLocationData {
    var list: List<NetworkUSLocation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Unknown keys are skipped, so an object that holds only other keys reaches here with list
    // still null and throws.
    reader.endObject()
    return NetworkUSLocationData(
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkUSLocationData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(NetworkUSLocationData)") }
}
