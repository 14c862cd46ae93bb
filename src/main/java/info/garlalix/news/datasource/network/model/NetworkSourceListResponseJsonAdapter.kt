package info.garlalix.news.datasource.network.model

import app.core.Qu0
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY
import app.core.z10

class NetworkSourceListResponseJsonAdapter(
  moshi: rY
) : eN<NetworkSourceListResponse>() {
  /**
   * The when branches in b depend on this order: index 0 is "code", 1 is "data", 2 is "message".
   */
  private val options: fr = fr.l("code", "data", "message")

  private val intAdapter: eN<Int> = moshi.c<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: eN<NetworkSourceDataResponse?> =
      moshi.c<NetworkSourceDataResponse?>(NetworkSourceDataResponse::class.java, emptySet(),
      "data")

  private val messageAdapter: eN<String?> = moshi.c<String?>(String::class.java,
      emptySet(), "message")

  @Suppress("DEPRECATION")
  override fun b(reader: bO): NetworkSourceListResponse {
    var code: Int? = null
    var data: NetworkSourceDataResponse? = null
    var message: String? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> {
          // A null "code" throws at once; if the key repeats, the later value replaces the earlier
          // one.
          code = intAdapter.b(reader) ?: throw Qu0.l("code", "code",
              reader)
        }

        1 -> data = dataAdapter.b(reader)
        2 -> message = messageAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    // Only "code" is required, so a missing one throws here; absent "data" or "message" stay null.
    return NetworkSourceListResponse(
      code = code ?: throw Qu0.f("code", "code", reader),
      data = data,
      message = message
    )
  }

  override fun e(writer: qO, value_: NetworkSourceListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.b()
    writer.f("code")
    intAdapter.e(writer, value_.code)

    writer.f("data")
    dataAdapter.e(writer, value_.data)

    writer.f("message")
    messageAdapter.e(writer, value_.message)

    writer.d()
  }

  /**
   * 47 is the length of the string that follows.
   */
  override fun toString(): String = z10.k(47, "GeneratedJsonAdapter(NetworkSourceListResponse)")
}
