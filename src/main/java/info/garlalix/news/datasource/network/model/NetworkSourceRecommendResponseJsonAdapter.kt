package info.garlalix.news.datasource.network.model

import app.core.Qu0
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY
import app.core.z10

class NetworkSourceRecommendResponseJsonAdapter(
  moshi: rY
) : eN<NetworkSourceRecommendResponse>() {
  /**
   * This order fixes the indices matched in b: 0 is code, 1 is data, 2 is message.
   */
  private val options: fr = fr.l("code", "data", "message")

  /**
   * Built from the primitive int type because code is non-null in the model.
   */
  private val intAdapter: eN<Int> = moshi.c<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: eN<NetworkSourceRecommendDataResponse?> =
      moshi.c<NetworkSourceRecommendDataResponse?>(NetworkSourceRecommendDataResponse::class.java,
      emptySet(), "data")

  private val messageAdapter: eN<String?> = moshi.c<String?>(String::class.java,
      emptySet(), "message")

  @Suppress("DEPRECATION")
  override fun b(reader: bO): NetworkSourceRecommendResponse {
    var code: Int? = null
    var data: NetworkSourceRecommendDataResponse? = null
    var message: String? = null
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        0 -> {
          // A null "code" throws here, before it can reach the non-null constructor argument.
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
    // A missing "code" throws; absent "data" and "message" are left null.
    return NetworkSourceRecommendResponse(
      code = code ?: throw Qu0.f("code", "code", reader),
      data = data,
      message = message
    )
  }

  override fun e(writer: qO, value_: NetworkSourceRecommendResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All three names are always written, even when data or message is null.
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
   * 52 is the length of the string that follows.
   */
  override fun toString(): String = z10.k(52, "GeneratedJsonAdapter(NetworkSourceRecommendResponse)")
}
