package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util as Qu0
import com.squareup.moshi.JsonReader as bO
import com.squareup.moshi.JsonAdapter as eN
import com.squareup.moshi.JsonReader.Options as fr
import com.squareup.moshi.JsonWriter as qO
import com.squareup.moshi.Moshi as rY

internal class NetworkUserInfoResponseJsonAdapter(moshi: rY) : eN<NetworkUserInfoResponse>() {
   /**
    * The position of each name sets the index matched in b: code 0, data 1, message 2. Keep this
    * list and the when branches in step.
    */
   val options: fr = fr.of("code", "data", "message")

   val intAdapter: eN<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")

   val networkUserInfoAdapter: eN<NetworkUserInfo?> = moshi.adapter<NetworkUserInfo?>(NetworkUserInfo::class.java, emptySet(), "data")

   val stringAdapter: eN<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

   public override fun fromJson(reader: bO): NetworkUserInfoResponse {
      var code: Int? = null
      var data: NetworkUserInfo? = null
      var message: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
                  // An explicit null for code fails here; data and message accept null.
                  code = this.intAdapter.fromJson(reader) ?: throw Qu0.unexpectedNull("code", "code",
                      reader)
               }
            1 -> data = this.networkUserInfoAdapter.fromJson(reader)
            2 -> message = this.stringAdapter.fromJson(reader)
            -1 -> {
                  // Names not in options give -1, and their values are not stored.
                  reader.skipName()
                  reader.skipValue()
               }
         }
      }
      reader.endObject()
      // A missing code fails only after the whole object has been read.
      return NetworkUserInfoResponse(
         code = code ?: throw Qu0.missingProperty("code", "code", reader),
         data = data,
         message = message
      )
   }

   public override fun toJson(writer: qO, value: NetworkUserInfoResponse?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      this.intAdapter.toJson(writer, value.code)
      writer.name("data")
      this.networkUserInfoAdapter.toJson(writer, value.data)
      writer.name("message")
      this.stringAdapter.toJson(writer, value.message)
      writer.endObject()
   }

   public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("NetworkUserInfoResponse")
      append(')')
   }
}
