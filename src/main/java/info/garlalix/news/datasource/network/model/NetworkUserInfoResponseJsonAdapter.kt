package info.garlalix.news.datasource.network.model

import app.core.Qu0
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

internal class NetworkUserInfoResponseJsonAdapter(moshi: rY) : eN<NetworkUserInfoResponse>() {
   /**
    * The position of each name sets the index matched in b: code 0, data 1, message 2. Keep this
    * list and the when branches in step.
    */
   val options: fr = fr.l("code", "data", "message")

   val intAdapter: eN<Int> = moshi.c<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")

   val networkUserInfoAdapter: eN<NetworkUserInfo?> = moshi.c<NetworkUserInfo?>(NetworkUserInfo::class.java, emptySet(), "data")

   val stringAdapter: eN<String?> = moshi.c<String?>(String::class.java, emptySet(), "message")

   public override fun b(reader: bO): NetworkUserInfoResponse {
      var code: Int? = null
      var data: NetworkUserInfo? = null
      var message: String? = null
      reader.b()
      while (reader.j()) {
         when (reader.v(this.options)) {
            0 -> {
                  // An explicit null for code fails here; data and message accept null.
                  code = this.intAdapter.b(reader) ?: throw Qu0.l("code", "code",
                      reader)
               }
            1 -> data = this.networkUserInfoAdapter.b(reader)
            2 -> message = this.stringAdapter.b(reader)
            -1 -> {
                  // Names not in options give -1, and their values are not stored.
                  reader.w()
                  reader.x()
               }
         }
      }
      reader.e()
      // A missing code fails only after the whole object has been read.
      return NetworkUserInfoResponse(
         code = code ?: throw Qu0.f("code", "code", reader),
         data = data,
         message = message
      )
   }

   public override fun e(writer: qO, value: NetworkUserInfoResponse?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.b()
      writer.f("code")
      this.intAdapter.e(writer, value.code)
      writer.f("data")
      this.networkUserInfoAdapter.e(writer, value.data)
      writer.f("message")
      this.stringAdapter.e(writer, value.message)
      writer.d()
   }

   public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("NetworkUserInfoResponse")
      append(')')
   }
}
