/*
 * Converts NetworkWeatherResponse to and from a JSON object through Moshi. The constructor asks
 * the given Moshi for one delegate adapter per field type, with qualifier annotations for dId and
 * update. fromJson matches each key by its index in options, keeps the values in nullable locals,
 * then builds the object, throwing when a required field was null or absent. toJson writes all
 * nine keys in a fixed order through the same delegates. Keys not in options are skipped.
 */
package info.garlalix.weather.model

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

class NetworkWeatherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWeatherResponse>() {
  /**
   * The indices here must line up with the when branches in fromJson: "cc" is 0, "fch" is 3 and
   * "warning" is 8. Reordering this list without changing the branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cc", "d_id", "fcd", "fch", "loc",
  "src", "status", "update", "warning")

  private val currentForecastAdapter: JsonAdapter<NetworkCurrentForecast> =
      moshi.adapter(NetworkCurrentForecast::class.java, emptySet(), "currentForecast")

  /**
   * javaObjectType asks for a boxed Integer so that null fits. Because of the StringToIntNullable
   * qualifier, the Moshi passed in must hold an adapter registered for that annotation, or this
   * lookup fails when the adapter is built.
   */
  private val dIdAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(StringToIntNullable()), "dId")

  private val dailyForecastAdapter: JsonAdapter<List<NetWorkDailyForecast>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetWorkDailyForecast::class.java), emptySet(),
      "dailyForecast")

  private val hourlyForecastAdapter: JsonAdapter<List<NetworkHourlyForecast>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkHourlyForecast::class.java), emptySet(),
      "hourlyForecast")

  private val locationAdapter: JsonAdapter<NetworkWeatherLocation> =
      moshi.adapter(NetworkWeatherLocation::class.java, emptySet(), "location")

  /**
   * One String adapter serves both src and status.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "src")

  /**
   * This follows the same pattern as dIdAdapter: a boxed Double with the StringToDoubleNullable
   * qualifier.
   */
  private val updateAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, setOf(StringToDoubleNullable()),
      "update")

  private val warningForecastAdapter: JsonAdapter<NetworkWarningForecast> =
      moshi.adapter(NetworkWarningForecast::class.java, emptySet(), "warningForecast")

  override fun fromJson(reader: JsonReader): NetworkWeatherResponse? {
    reader.beginObject()
    var currentForecast: NetworkCurrentForecast? = null
    var dId: Int? = null
    var dailyForecast: List<NetWorkDailyForecast>? = null
    var hourlyForecast: List<NetworkHourlyForecast>? = null
    var location: NetworkWeatherLocation? = null
    var src: String? = null
    var status: String? = null
    var update: Double? = null
    var warningForecast: NetworkWarningForecast? = null
    // A key that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws here at once, while a key that never
        // appears is caught only after the loop.
        0 -> currentForecast = currentForecastAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("currentForecast", "cc", reader)
        // dId and update accept null from their adapters, so neither has a check.
        1 -> dId = dIdAdapter.fromJson(reader)
        2 -> dailyForecast = dailyForecastAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("dailyForecast", "fcd", reader)
        3 -> hourlyForecast = hourlyForecastAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("hourlyForecast", "fch", reader)
        4 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location"
            , "loc", reader)
        5 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src",
            "src", reader)
        6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        7 -> update = updateAdapter.fromJson(reader)
        8 -> warningForecast = warningForecastAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("warningForecast", "warning", reader)
        -1 -> {
          // selectName returned -1 without consuming the name, so both the name and its value are
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key still unset throws missingProperty, which names both the Kotlin property
    // and the JSON key.
    return NetworkWeatherResponse(
        currentForecast = currentForecast ?: throw Util.missingProperty("currentForecast",
            "cc", reader),
        dId = dId,
        dailyForecast = dailyForecast ?: throw Util.missingProperty("dailyForecast", "fcd",
            reader),
        hourlyForecast = hourlyForecast ?: throw Util.missingProperty("hourlyForecast",
            "fch", reader),
        location = location ?: throw Util.missingProperty("location", "loc", reader),
        src = src ?: throw Util.missingProperty("src", "src", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        update = update,
        warningForecast = warningForecast ?: throw Util.missingProperty("warningForecast",
            "warning", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkWeatherResponse?) {
    // A null response is refused, and callers who want null support wrap this adapter with
    // nullSafe().
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("cc")
    currentForecastAdapter.toJson(writer, value.currentForecast)
    writer.name("d_id")
    dIdAdapter.toJson(writer, value.dId)
    writer.name("fcd")
    dailyForecastAdapter.toJson(writer, value.dailyForecast)
    writer.name("fch")
    hourlyForecastAdapter.toJson(writer, value.hourlyForecast)
    writer.name("loc")
    locationAdapter.toJson(writer, value.location)
    writer.name("src")
    stringAdapter.toJson(writer, value.src)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("update")
    updateAdapter.toJson(writer, value.update)
    writer.name("warning")
    warningForecastAdapter.toJson(writer, value.warningForecast)
    writer.endObject()
  }

  override fun toString(): String = (
      "GeneratedJsonAdapter(NetworkWeatherResponse)")
}
