/*
 * Reads and writes NetworkNewsResponse as a JSON object with the keys code, data and message.
 * fromJson stores each value in a local variable as its key appears and skips unknown keys. It
 * then requires code. data is decoded by whatever adapter Moshi supplies for NetworkContentData.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkNewsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkNewsResponse>() {
    /**
     * selectName turns code, data and message into 0, 1 and 2, and any other key into -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val dataAdapter: JsonAdapter<NetworkContentData?> =
        moshi.adapter(NetworkContentData::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): NetworkNewsResponse {
        var code: Int? = null
        var data: NetworkContentData? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code throws at once; a missing code key throws only after the
                // object is closed.
                0 -> code =
                    codeAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                // data and message accept both null and absence, and either way stay null.
                1 -> data = dataAdapter.fromJson(reader)
                2 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkNewsResponse(
            code = code ?: throw missingProperty("code", "code", reader),
            data = data,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: NetworkNewsResponse?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written, in the order code, data, message.
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, `value_`.code)
        writer.name("data")
        dataAdapter.toJson(writer, `value_`.data)
        writer.name("message")
        messageAdapter.toJson(writer, `value_`.message)
        writer.endObject()
    }

    /**
     * 41 is 21 characters for "GeneratedJsonAdapter(", 19 for "NetworkNewsResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkNewsResponse").append(')')
    }
}
