/*
 * Reads and writes NetworkAqiData objects for Moshi. All seven properties are required and
 * non-null. fromJson matches keys through the options table, rejects any that decode to null at
 * once, and throws for any that never appeared once the object closes. The two nested objects go
 * to adapters that Moshi supplies for NetworkDetailAqi and NetworkDetailDensity, so their rules
 * live there. toJson writes the seven keys back in table order, with lon written under "lng".
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 *
 * [JsonAdapter] for [NetworkAqiData].
 *
 */
public class NetworkAqiDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkAqiData>() {
  /**
   * Index order drives the when in fromJson. "lng" at index 4 fills lon, and it is the one key
   * that is not simply a snake_case form of its property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aqi", "detail_aqi",
      "detail_density", "lat", "lng", "name", "update_time")

  /**
   * Requested as the primitive type Int::class.java and used only for aqi.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "aqi")

  private val detailAqiAdapter: JsonAdapter<NetworkDetailAqi> = moshi.adapter(
      NetworkDetailAqi::class.java, emptySet(), "detailAqi")

  private val detailDensityAdapter: JsonAdapter<NetworkDetailDensity> =
      moshi.adapter(NetworkDetailDensity::class.java, emptySet(), "detailDensity")

  /**
   * Shared by the four String properties lat, lon, name and updateTime; "lat" only labels errors
   * raised while the adapter is looked up.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lat")



  /**
   * Locals start null so that an absent key is detectable after the loop, and a repeated key
   * overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): NetworkAqiData {
    var aqi: Int? = null
    var detailAqi: NetworkDetailAqi? = null
    var detailDensity: NetworkDetailDensity? = null
    var lat: String? = null
    var lon: String? = null
    var name: String? = null
    var updateTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aqi = intAdapter.fromJson(reader)
          // Every branch treats a decoded null as an error, since no property of NetworkAqiData is
          // nullable.
          if (aqi == null) {
            throw Util.unexpectedNull("aqi", "aqi", reader)
          }
        }
        1 -> {
          detailAqi = detailAqiAdapter.fromJson(reader)
          if (detailAqi == null) {
            throw Util.unexpectedNull("detailAqi", "detail_aqi", reader)
          }
        }
        2 -> {
          detailDensity = detailDensityAdapter.fromJson(reader)
          if (detailDensity == null) {
            throw Util.unexpectedNull("detailDensity", "detail_density", reader)
          }
        }
        3 -> {
          lat = stringAdapter.fromJson(reader)
          if (lat == null) {
            throw Util.unexpectedNull("lat", "lat", reader)
          }
        }
        4 -> {
          lon = stringAdapter.fromJson(reader)
          if (lon == null) {
            throw Util.unexpectedNull("lon", "lng", reader)
          }
        }
        5 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        6 -> {
          updateTime = stringAdapter.fromJson(reader)
          if (updateTime == null) {
            throw Util.unexpectedNull("updateTime", "update_time", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its whole value, so extra fields in the
          // payload are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding every key except "update_time" gets through the loop, then
    // fails here with missingProperty for updateTime.
    return NetworkAqiData(
        aqi = aqi ?: throw Util.missingProperty("aqi", "aqi", reader),
        detailAqi = detailAqi ?: throw Util.missingProperty("detailAqi", "detail_aqi", reader),
        detailDensity = detailDensity ?: throw Util.missingProperty("detailDensity",
            "detail_density", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lng", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        updateTime = updateTime ?: throw Util.missingProperty("updateTime", "update_time",
            reader)
    )
  }

  /**
   * Null input is refused; wrapping the adapter with nullSafe() is the way to allow it.
   */
  public override fun toJson(writer: JsonWriter, value: NetworkAqiData?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aqi")
    intAdapter.toJson(writer, value.aqi)
    writer.name("detail_aqi")
    detailAqiAdapter.toJson(writer, value.detailAqi)
    writer.name("detail_density")
    detailDensityAdapter.toJson(writer, value.detailDensity)
    writer.name("lat")
    stringAdapter.toJson(writer, value.lat)
    writer.name("lng")
    stringAdapter.toJson(writer, value.lon)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("update_time")
    stringAdapter.toJson(writer, value.updateTime)
    writer.endObject()
  }

  /**
   * The capacity is 36: 21 characters for "GeneratedJsonAdapter(", 14 for the class name and 1 for
   * ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NetworkAqiData").append(')') }
}
