/*
 * Converts between a JSON object with `total`, `source_list` and `last_update_time` and a
 * NetworkSourceDataResponse. fromJson reads the names in any order into locals and skips unknown
 * keys and their values. It then requires total and last_update_time to have been present and
 * non-null, while the source list may be null or missing. Each list element is parsed by the
 * adapter Moshi supplies for NetworkSource, so one bad element fails the whole read. toJson writes
 * the three keys in a fixed order.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi Json adapter for [NetworkSourceDataResponse].
 */
internal class NetworkSourceDataResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSourceDataResponse>() {
    /**
     * Index order here drives the when branches: 0 is total, 1 is source_list, 2 is
     * last_update_time.
     */
    val options = Options.of(
        "total",
        "source_list",
        "last_update_time"
    )
    val totalAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "total")
    /**
     * The Kotlin property is list while the JSON key is source_list; the name passed here is the
     * property name.
     */
    val listAdapter = moshi.adapter<List<NetworkSource>?>(
        Types.newParameterizedType(List::class.java, NetworkSource::class.java),
        emptySet(),
        "list"
    )
    val lastUpdateTimeAdapter =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "lastUpdateTime")

    override fun fromJson(reader: JsonReader): NetworkSourceDataResponse {
        var total: Int? = null
        var list: List<NetworkSource>? = null
        var lastUpdateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // These numbers are required. A JSON null throws unexpectedNull immediately, and a
                // missing key throws missingProperty once the result is built.
                0 -> total = totalAdapter.fromJson(reader)
                    ?: throw unexpectedNull("total", "total", reader)
                1 -> list = listAdapter.fromJson(reader)
                2 -> lastUpdateTime = lastUpdateTimeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastUpdateTime", "last_update_time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total":3,"last_update_time":5} yields total 3, list null and lastUpdateTime
        // 5; leaving out total instead throws missingProperty.
        return NetworkSourceDataResponse(
            total = total ?: throw missingProperty("total", "total", reader),
            list = list,
            lastUpdateTime = lastUpdateTime ?: throw missingProperty(
                "lastUpdateTime",
                "last_update_time",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSourceDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value_.total)
        writer.name("source_list")
        listAdapter.toJson(writer, value_.list)
        writer.name("last_update_time")
        lastUpdateTimeAdapter.toJson(writer, value_.lastUpdateTime)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NetworkSourceDataResponse").append(')')
    }
}
