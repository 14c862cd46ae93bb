/*
 * Converts NetworkGeoResponse to and from JSON with Moshi. fromJson reads the AB, data, source and
 * status keys in any order, skipping unknown ones, and then builds the response. AB and source
 * stay null when absent or null, while data and status must be present and non-null. Each entry of
 * data is parsed by the adapter Moshi returns for NetworkGeoLocation, so one bad entry makes the
 * whole response fail.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class NetworkGeoResponseJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<NetworkGeoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("AB", "data", "source", "status")

    /**
     * Shared by AB and source; its null result is accepted for both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ab")

    private val listAdapter: JsonAdapter<List<NetworkGeoLocation>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkGeoLocation::class.java), emptySet(),
        "data")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(NetworkGeoResponse)") }

    override fun fromJson(reader: JsonReader): NetworkGeoResponse {
        var ab: String? = null
        var data: List<NetworkGeoLocation>? = null
        var source: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: {"AB":null} leaves ab null, the same as omitting the key.
                0 -> ab = stringAdapter.fromJson(reader)
                // An explicit null for data is rejected, but an empty array yields an empty list.
                1 -> data = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                2 -> source = stringAdapter.fromJson(reader)
                3 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only data and status are checked here, because ab and source are nullable in the model.
        return NetworkGeoResponse(
            ab = ab,
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            source = source,
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkGeoResponse?) {
        // A null response throws before anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AB")
        stringAdapter.toJson(writer, value.ab)
        writer.name("data")
        listAdapter.toJson(writer, value.data)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
