/*
 * Converts between JSON objects and NetworkUSLocation for Moshi, mapping the snake_case keys to
 * the Kotlin properties. One String adapter serves city_name, display_name and state_name, and one
 * Double adapter serves lat and lng. fromJson collects values into local nullables in any key
 * order and then requires all five. toJson writes them back in one fixed order under the same
 * keys.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkUSLocationJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUSLocation>()
 {
  /**
   * The positions here are the selectName results matched by the when branches below, so
   * reordering the keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city_name", "display_name",
      "lat", "lng", "state_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cityName")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "lat")

  public override fun fromJson(reader: JsonReader): NetworkUSLocation {
    var cityName: String? = null
    var displayName: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var stateName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName",
            "city_name", reader)

        1 -> displayName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayName", "display_name", reader)

        2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
            reader)

        // The key lng fills the property lon, so errors name lon as the property and lng as the
        // JSON key.
        3 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lng",
            reader)

        4 -> stateName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stateName", "state_name", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"city_name":"A","display_name":"A, B","lat":1.0,"state_name":"B"} passes the
    // loop but throws missingProperty for lon here.
    return NetworkUSLocation(
        cityName = cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
        displayName = displayName ?:
            throw Util.missingProperty("displayName", "display_name", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lng ?: throw Util.missingProperty("lon", "lng", reader),
        stateName = stateName ?: throw Util.missingProperty("stateName", "state_name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkUSLocation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city_name")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("display_name")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    // Writing lon under the key lng keeps the output readable by fromJson.
    doubleAdapter.toJson(writer, value_.lon)
    writer.name("state_name")
    stringAdapter.toJson(writer, value_.stateName)
    writer.endObject()
  }

  /**
   * The capacity 39 is the length of the appended text.
   */
  public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(NetworkUSLocation)") }
}
