/*
 * Converts NetworkUserInfoResponse to and from a JSON object with the keys code, data and message.
 * Each value goes through a per-type adapter that Moshi supplies once, when this adapter is built.
 * fromJson matches incoming names against the options table, and the order of that table fixes the
 * indices in its when branches. Only code is required. toJson always writes all three keys and
 * rejects a null response.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkUserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserInfoResponse>() {
   val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

   val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")

   val networkUserInfoAdapter: JsonAdapter<NetworkUserInfo?> = moshi.adapter<NetworkUserInfo?>(NetworkUserInfo::class.java, emptySet(), "data")

   val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

   public override fun fromJson(reader: JsonReader): NetworkUserInfoResponse {
      var code: Int? = null
      var data: NetworkUserInfo? = null
      var message: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         // selectName returns the position of the name in options, so 0, 1 and 2 must stay in the
         // order code, data, message; any other name gives -1.
         when (reader.selectName(this.options)) {
            0 -> {
                  code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                      reader)
               }
            1 -> data = this.networkUserInfoAdapter.fromJson(reader)
            2 -> message = this.stringAdapter.fromJson(reader)
            -1 -> {
                  // Unknown keys are skipped together with their values, so extra fields in the
                  // payload do not fail parsing.
                  reader.skipName()
                  reader.skipValue()
               }
         }
      }
      reader.endObject()
      // A code that is present but null already failed above with unexpectedNull; a missing code
      // fails here with missingProperty.
      return NetworkUserInfoResponse(
         code = code ?: throw Util.missingProperty("code", "code", reader),
         data = data,
         message = message
      )
   }

   public override fun toJson(writer: JsonWriter, value: NetworkUserInfoResponse?) {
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
