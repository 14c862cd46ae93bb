package info.garlalix.location.datasource.net.model

import app.core.Qu0
import app.core.ViewUtils
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

public class NetworkUSLocationResponseJsonAdapter(moshi: rY) : eN<NetworkUSLocationResponse>()
 {
  private val options: fr = fr.l("code", "data", "message")

  private val intAdapter: eN<Int> = moshi.c(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: eN<NetworkUSLocationData?> =
      moshi.c(NetworkUSLocationData::class.java, emptySet(), "data")

  private val stringAdapter: eN<String> = moshi.c(String::class.java,
      emptySet(), "message")

  public override fun b(reader: bO): NetworkUSLocationResponse {
    var code: Int? = null
    var data: NetworkUSLocationData? = null
    var message: String? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> code = intAdapter.b(reader) ?: throw Qu0.l("code", "code",
            reader)

        // There is no null check here, so a null or missing "data" leaves data null rather than
        // throwing.
        1 -> data = dataAdapter.b(reader)
        2 -> message = stringAdapter.b(reader) ?:
            throw Qu0.l("message", "message", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    // code and message still throw if absent, while data passes through as read.
    return NetworkUSLocationResponse(
        code = code ?: throw Qu0.f("code", "code", reader),
        data = data, message =
        message ?: throw Qu0.f("message", "message", reader)
    )
  }

  public override fun e(writer: qO, value_: NetworkUSLocationResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("code")
    intAdapter.e(writer, value_.code)
    writer.f("data")
    // A null data is handed to dataAdapter as is, with no null guard here.
    dataAdapter.e(writer, value_.data)
    writer.f("message")
    stringAdapter.e(writer, value_.message)
    writer.d()
  }

  /**
   * 47 is the length of the text: 21 + 25 + 1.
   */
  public override fun toString(): String = ViewUtils.buildIntPrefix(47, "GeneratedJsonAdapter(NetworkUSLocationResponse)")
}
