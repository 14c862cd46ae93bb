package info.garlalix.location.datasource.net.model

import app.core.Qu0
import app.core.ViewUtils
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

/**
 * All eight keys are required. A key holding null throws while reading, and a key never seen
 * throws when the result is built.
 */
public class NetworkIPResponseJsonAdapter(moshi: rY) : eN<NetworkIPResponse>()
 {
  /**
   * Each name's position here is the number matched in the when below, so reordering the list
   * without renumbering the branches swaps fields.
   */
  private val options: fr = fr.l("cityName", "country",
      "countryName", "gdpr", "latitude", "longitude", "regionName", "tzname")

  private val stringAdapter: eN<String> = moshi.c(String::class.java,
      emptySet(), "cityName")

  /**
   * Int and Double always have a primitive class, so these !! never throw.
   */
  private val intAdapter: eN<Int> = moshi.c(Int::class.javaPrimitiveType!!,
      emptySet(), "gdpr")

  private val doubleAdapter: eN<Double> = moshi.c(Double::class.javaPrimitiveType!!,
      emptySet(), "latitude")

  public override fun b(reader: bO): NetworkIPResponse {
    var cityName: String? = null
    var country: String? = null
    var countryName: String? = null
    var gdpr: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var regionName: String? = null
    var tzname: String? = null
    reader.b()
    // A key repeated in one object keeps its last value, since each branch simply reassigns.
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> cityName = stringAdapter.b(reader) ?: throw Qu0.l("cityName",
            "cityName", reader)

        1 -> country = stringAdapter.b(reader) ?: throw Qu0.l("country",
            "country", reader)

        2 -> countryName = stringAdapter.b(reader) ?:
            throw Qu0.l("countryName", "countryName", reader)

        3 -> gdpr = intAdapter.b(reader) ?: throw Qu0.l("gdpr", "gdpr",
            reader)

        4 -> latitude = doubleAdapter.b(reader) ?: throw Qu0.l("latitude",
            "latitude", reader)

        5 -> longitude = doubleAdapter.b(reader) ?:
            throw Qu0.l("longitude", "longitude", reader)

        6 -> regionName = stringAdapter.b(reader) ?:
            throw Qu0.l("regionName", "regionName", reader)

        // The JSON key is lowercase "tzname" while the property is tzName, and the writer emits
        // the lowercase key too.
        7 -> tzname = stringAdapter.b(reader) ?: throw Qu0.l("tzName",
            "tzname", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    return NetworkIPResponse(
        cityName = cityName ?: throw Qu0.f("cityName", "cityName", reader),
        country = country ?: throw Qu0.f("country", "country", reader),
        countryName = countryName ?:
            throw Qu0.f("countryName", "countryName", reader),
        gdpr = gdpr ?: throw Qu0.f("gdpr", "gdpr", reader),
        latitude = latitude ?: throw Qu0.f("latitude", "latitude", reader),
        longitude = longitude ?: throw Qu0.f("longitude", "longitude", reader),
        regionName = regionName ?: throw Qu0.f("regionName", "regionName",
            reader),
        tzName = tzname ?: throw Qu0.f("tzName", "tzname", reader)
    )
  }

  public override fun e(writer: qO, value_: NetworkIPResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("cityName")
    stringAdapter.e(writer, value_.cityName)
    writer.f("country")
    stringAdapter.e(writer, value_.country)
    writer.f("countryName")
    stringAdapter.e(writer, value_.countryName)
    writer.f("gdpr")
    intAdapter.e(writer, value_.gdpr)
    writer.f("latitude")
    doubleAdapter.e(writer, value_.latitude)
    writer.f("longitude")
    doubleAdapter.e(writer, value_.longitude)
    writer.f("regionName")
    stringAdapter.e(writer, value_.regionName)
    writer.f("tzname")
    stringAdapter.e(writer, value_.tzName)
    writer.d()
  }

  /**
   * 39 is the length of the text beside it: 21 for "GeneratedJsonAdapter(", 17 for the type name
   * and 1 for ")".
   */
  public override fun toString(): String = ViewUtils.buildIntPrefix(39, "GeneratedJsonAdapter(NetworkIPResponse)")
}
