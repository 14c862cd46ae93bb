package info.garlalix.weather.model

import com.squareup.moshi.Types as Checks
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter as JsonParser2
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as TaggedHolder
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import info.garlalix.utils.parse.annotation.StringToIntNullable

/**
 * Reads and writes NetworkWeatherResponse by hand, field by field.
 */
class NetworkWeatherResponseJsonAdapter(moshi: Moshi) : JsonParser2<NetworkWeatherResponse>() {
  /**
   * Each name's position is the case number matched in fromJson, so reordering or inserting names
   * means renumbering those cases.
   */
  private val options: TaggedHolder = TaggedHolder.of("cc", "d_id", "fcd", "fch", "loc",
  "src", "status", "update", "warning")

  private val currentForecastAdapter: JsonParser2<NetworkCurrentForecast> =
      moshi.adapter(NetworkCurrentForecast::class.java, emptySet(), "currentForecast")

  /**
   * The StringToIntNullable qualifier picks a different adapter than plain Int, and its result may
   * be null.
   */
  private val dIdAdapter: JsonParser2<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(StringToIntNullable()), "dId")

  private val dailyForecastAdapter: JsonParser2<List<NetWorkDailyForecast>> =
      moshi.adapter(Checks.newParameterizedType(List::class.java, NetWorkDailyForecast::class.java), emptySet(),
      "dailyForecast")

  private val hourlyForecastAdapter: JsonParser2<List<NetworkHourlyForecast>> =
      moshi.adapter(Checks.newParameterizedType(List::class.java, NetworkHourlyForecast::class.java), emptySet(),
      "hourlyForecast")

  private val locationAdapter: JsonParser2<NetworkWeatherLocation> =
      moshi.adapter(NetworkWeatherLocation::class.java, emptySet(), "location")

  /**
   * Used for both src and status, since both are unqualified non-null Strings.
   */
  private val stringAdapter: JsonParser2<String> =
      moshi.adapter(String::class.java, emptySet(), "src")

  private val updateAdapter: JsonParser2<Double?> =
      moshi.adapter(Double::class.javaObjectType, setOf(StringToDoubleNullable()),
      "update")

  private val warningForecastAdapter: JsonParser2<NetworkWarningForecast> =
      moshi.adapter(NetworkWarningForecast::class.java, emptySet(), "warningForecast")

  /**
   * Keys may come in any order. If a key repeats, the later value replaces the earlier one.
   */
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
    while (reader.hasNext()) {
      // Returns -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> currentForecast = currentForecastAdapter.fromJson(reader) ?: 
            throw JsonErrors.unexpectedNull("currentForecast", "cc", reader)
        // dId and update (case 7) may be null, so neither is checked here.
        1 -> dId = dIdAdapter.fromJson(reader)
        2 -> dailyForecast = dailyForecastAdapter.fromJson(reader) ?: 
            throw JsonErrors.unexpectedNull("dailyForecast", "fcd", reader)
        3 -> hourlyForecast = hourlyForecastAdapter.fromJson(reader) ?: 
            throw JsonErrors.unexpectedNull("hourlyForecast", "fch", reader)
        4 -> location = locationAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("location"
            , "loc", reader)
        5 -> src = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("src",
            "src", reader)
        6 -> status = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("status",
            "status", reader)
        7 -> update = updateAdapter.fromJson(reader)
        8 -> warningForecast = warningForecastAdapter.fromJson(reader) ?: 
            throw JsonErrors.unexpectedNull("warningForecast", "warning", reader)
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the reply do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is present but null already failed above with unexpectedNull. A required
    // key that never appeared fails here with missingProperty.
    return NetworkWeatherResponse(
        currentForecast = currentForecast ?: throw JsonErrors.missingProperty("currentForecast",
            "cc", reader),
        dId = dId,
        dailyForecast = dailyForecast ?: throw JsonErrors.missingProperty("dailyForecast", "fcd",
            reader),
        hourlyForecast = hourlyForecast ?: throw JsonErrors.missingProperty("hourlyForecast",
            "fch", reader),
        location = location ?: throw JsonErrors.missingProperty("location", "loc", reader),
        src = src ?: throw JsonErrors.missingProperty("src", "src", reader),
        status = status ?: throw JsonErrors.missingProperty("status", "status", reader),
        update = update,
        warningForecast = warningForecast ?: throw JsonErrors.missingProperty("warningForecast",
            "warning", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkWeatherResponse?) {
    // This adapter cannot write a null response. Wrap it with nullSafe() for nullable values.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Always writes all nine keys, including d_id and update when they are null.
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
