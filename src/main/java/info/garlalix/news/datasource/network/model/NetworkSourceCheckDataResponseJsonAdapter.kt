/*
 * Converts between JSON objects holding `remove_sids` and `current_time` and
 * NetworkSourceCheckDataResponse values, handing each field to its own delegate adapter. fromJson
 * walks the object's names once and keeps each recognized value in a local. It builds the result
 * only after endObject, so the keys may arrive in any order. toJson always writes both keys in the
 * same fixed order. The options table and the two delegate adapters are created once in the
 * constructor and reused on every call.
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
 * Moshi Json adapter for [NetworkSourceCheckDataResponse].
 */
internal class NetworkSourceCheckDataResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSourceCheckDataResponse>() {
        /**
         * Position here is the index selectName returns, so 0 means remove_sids and 1 means
         * current_time; reordering these names requires reordering the when branches.
         */
        val options = Options.of(
                "remove_sids",
            "current_time"
        )
        /**
         * No null check follows this adapter's use, so a remove_sids key that is absent leaves
         * removeSids null in the result.
         */
        val removeSidsAdapter = moshi.adapter<List<Long?>?>(
                Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
                emptySet(),
                "removeSids"
            )
        /**
         * This is the primitive long adapter. A JSON null for current_time becomes an
         * unexpectedNull error in fromJson rather than a null field.
         */
        val currentTimeAdapter =
            moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "currentTime")
    
        override fun fromJson(reader: JsonReader): NetworkSourceCheckDataResponse {
            var removeSids: List<Long?>? = null
    var currentTime: Long? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> removeSids = removeSidsAdapter.fromJson(reader)
        1 -> {
            currentTime = currentTimeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "currentTime",
                        "current_time",
                        reader
                    )
            
        }
        -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
}
            reader.endObject()
            // current_time is required: if the key never appeared the local is still null and
            // missingProperty is thrown, whereas remove_sids may be absent.
            return NetworkSourceCheckDataResponse(
        removeSids = removeSids as List<Long>?,
            currentTime = currentTime ?: throw missingProperty(
                        "currentTime",
                        "current_time",
                        reader
                    )
    
            )
    
        }  override fun toJson(writer: JsonWriter, value_: NetworkSourceCheckDataResponse?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    
            // Both keys are written in this order whatever order they were read in; a null
            // removeSids is still handed to its adapter rather than skipped.
            writer.beginObject()
            writer.name("remove_sids")
            removeSidsAdapter.toJson(writer, value_.removeSids)
            writer.name("current_time")
            currentTimeAdapter.toJson(writer, value_.currentTime)
            writer.endObject()
        }
    
        override fun toString(): String =
                buildString(52) {
                    append("GeneratedJsonAdapter(").append("NetworkSourceCheckDataResponse").append(')')
                }
    }
