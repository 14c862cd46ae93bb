package info.garlalix.location.datasource.net.model

import app.core.Checks
import app.core.Qu0
import app.core.ViewUtils
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

public class NetworkUSLocationDataJsonAdapter(moshi: rY) : eN<NetworkUSLocationData>()
 {
  private val options: fr = fr.l("list")

  private val listAdapter: eN<List<NetworkUSLocation>> =
      moshi.c(Checks.listTypeOf(NetworkUSLocation::class.java), emptySet(),
      "list")

  /**
   * Throws if "list" is null or absent, while an empty array passes. Other keys are skipped.
   */
  public override fun b(reader: bO): NetworkUSLocationData {
    var list: List<NetworkUSLocation>? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> list = listAdapter.b(reader) ?: throw Qu0.l("list", "list",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    return NetworkUSLocationData(
        list = list ?: throw Qu0.f("list", "list", reader)
    )
  }

  /**
   * Writing null throws, and the message names nullSafe() as the way to allow it.
   */
  public override fun e(writer: qO, value_: NetworkUSLocationData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("list")
    listAdapter.e(writer, value_.list)
    writer.d()
  }

  /**
   * 43 is the length of the text: 21 + 21 for the type name + 1.
   */
  public override fun toString(): String = ViewUtils.buildIntPrefix(43, "GeneratedJsonAdapter(NetworkUSLocationData)")
}
