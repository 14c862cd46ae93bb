package info.garlalix.location.datasource.net.model

import app.core.Qu0
import app.core.ViewUtils
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

public class NetworkUSLocationJsonAdapter(moshi: rY) : eN<NetworkUSLocation>()
 {
  /**
   * The order fixes the branch numbers below, so "lng" is index 3 and lands in the lon property.
   */
  private val options: fr = fr.l("city_name", "display_name",
      "lat", "lng", "state_name")

  /**
   * One string adapter serves all three string fields.
   */
  private val stringAdapter: eN<String> = moshi.c(String::class.java,
      emptySet(), "cityName")

  private val doubleAdapter: eN<Double> = moshi.c(Double::class.javaPrimitiveType!!,
      emptySet(), "lat")

  public override fun b(reader: bO): NetworkUSLocation {
    var cityName: String? = null
    var displayName: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var stateName: String? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> cityName = stringAdapter.b(reader) ?: throw Qu0.l("cityName",
            "city_name", reader)

        1 -> displayName = stringAdapter.b(reader) ?:
            throw Qu0.l("displayName", "display_name", reader)

        2 -> lat = doubleAdapter.b(reader) ?: throw Qu0.l("lat", "lat",
            reader)

        // Errors here name both the property lon and the JSON key lng.
        3 -> lng = doubleAdapter.b(reader) ?: throw Qu0.l("lon", "lng",
            reader)

        4 -> stateName = stringAdapter.b(reader) ?:
            throw Qu0.l("stateName", "state_name", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    return NetworkUSLocation(
        cityName = cityName ?: throw Qu0.f("cityName", "city_name", reader),
        displayName = displayName ?:
            throw Qu0.f("displayName", "display_name", reader),
        lat = lat ?: throw Qu0.f("lat", "lat", reader),
        lon = lng ?: throw Qu0.f("lon", "lng", reader),
        stateName = stateName ?: throw Qu0.f("stateName", "state_name", reader)
    )
  }

  public override fun e(writer: qO, value_: NetworkUSLocation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("city_name")
    stringAdapter.e(writer, value_.cityName)
    writer.f("display_name")
    stringAdapter.e(writer, value_.displayName)
    writer.f("lat")
    doubleAdapter.e(writer, value_.lat)
    // lon is written back under "lng", so the output reads back through this same adapter.
    writer.f("lng")
    doubleAdapter.e(writer, value_.lon)
    writer.f("state_name")
    stringAdapter.e(writer, value_.stateName)
    writer.d()
  }

  /**
   * 39 is the text's length: 21 + 17 + 1.
   */
  public override fun toString(): String = ViewUtils.buildIntPrefix(39, "GeneratedJsonAdapter(NetworkUSLocation)")
}
