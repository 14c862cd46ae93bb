/*
 * Reads and writes the source-check response envelope with an integer `code`, an optional nested
 * `data` object and an optional `message`. fromJson gathers values into locals as names match the
 * options table and skips unknown keys together with their values. After endObject it builds the
 * result, failing only when `code` was null or absent. Parsing `data` goes to the adapter Moshi
 * supplies for NetworkSourceCheckDataResponse, so that type's own required-field rules apply
 * inside. toJson emits all three keys in a fixed order.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi Json adapter for [NetworkSourceCheckResponse].
 */
internal class NetworkSourceCheckResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSourceCheckResponse>() {
    val options = Options.of(
        "code",
        "data",
        "message"
    )
    val codeAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")
    val dataAdapter =
        moshi.adapter<NetworkSourceCheckDataResponse?>(NetworkSourceCheckDataResponse::class.java, emptySet(), "data")
    val messageAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): NetworkSourceCheckResponse {
        var code: Int? = null
        var data: NetworkSourceCheckDataResponse? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code throws here instead of being stored, so a null local at
                // construction can only mean the key was missing.
                0 -> code = codeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("code", "code", reader)
                // data and message keep whatever their adapters return, including null, and stay
                // null if their keys are absent.
                1 -> data = dataAdapter.fromJson(reader)
                2 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSourceCheckResponse(
            code = code ?: throw missingProperty("code", "code", reader),
            data = data,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSourceCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("data")
        // Nullable fields are still passed to their adapters; no key is omitted by this method.
        dataAdapter.toJson(writer, value_.data)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NetworkSourceCheckResponse").append(')')
    }
}
