package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Types as Checks
import com.squareup.moshi.internal.Util as Qu0
import com.squareup.moshi.JsonReader as bO
import com.squareup.moshi.JsonAdapter as eN
import com.squareup.moshi.JsonReader.Options as fr
import com.squareup.moshi.JsonWriter as qO
import com.squareup.moshi.Moshi as rY

public class NetworkUSLocationDataJsonAdapter(moshi: rY) : eN<NetworkUSLocationData>()
 {
  private val options: fr = fr.of("list")

  private val listAdapter: eN<List<NetworkUSLocation>> =
      moshi.adapter(Checks.newParameterizedType(List::class.java, NetworkUSLocation::class.java), emptySet(),
      "list")

  /**
   * Throws if "list" is null or absent, while an empty array passes. Other keys are skipped.
   */
  public override fun fromJson(reader: bO): NetworkUSLocationData {
    var list: List<NetworkUSLocation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = listAdapter.fromJson(reader) ?: throw Qu0.unexpectedNull("list", "list",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkUSLocationData(
        list = list ?: throw Qu0.missingProperty("list", "list", reader)
    )
  }

  /**
   * Writing null throws, and the message names nullSafe() as the way to allow it.
   */
  public override fun toJson(writer: qO, value_: NetworkUSLocationData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * 43 is the length of the text: 21 + 21 for the type name + 1.
   */
  public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(NetworkUSLocationData)") }
}
