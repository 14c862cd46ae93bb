/*
 * Converts NetworkNews to and from a JSON object with Moshi. fromJson reads the object's keys once
 * and matches each against the options table. It decodes each value with one of four adapters
 * shared by type and holds it in a local nullable variable. After the object closes it builds
 * NetworkNews and throws for any required property left unset. toJson writes all twelve properties
 * back under the same JSON names.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkNewsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkNews>() {
    /**
     * selectName returns the position of a key in this list, and the when in fromJson branches on
     * that number, so reordering or inserting names shifts every branch; for example "sid" is
     * index 1 and goes to sourceId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sid", "title", "summary", "link", "big_image",
        "small_image", "language", "likes", "api_time", "views", "video_id")

    /**
     * Each adapter is fetched once per type and reused: idAdapter serves id, sourceId and apiTime,
     * titleAdapter every required String, bigImageAdapter the three nullable Strings, and
     * likesAdapter both likes and views.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val bigImageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bigImage")

    private val likesAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "likes")

    override fun fromJson(reader: JsonReader): NetworkNews {
        // Every property starts as null, so after the loop null means its key never appeared; a
        // repeated key overwrites the earlier value.
        var id: Long? = null
        var sourceId: Long? = null
        var title: String? = null
        var summary: String? = null
        var link: String? = null
        var bigImage: String? = null
        var smallImage: String? = null
        var language: String? = null
        var likes: Int? = null
        var apiTime: Long? = null
        var views: Int? = null
        var videoId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A JSON null for a required property throws at once
            // through unexpectedNull, which names both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> sourceId = idAdapter.fromJson(reader) ?: throw unexpectedNull("sourceId",
                        "sid", reader)

                2 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                3 -> summary = titleAdapter.fromJson(reader) ?: throw unexpectedNull("summary",
                        "summary", reader)

                4 -> link = titleAdapter.fromJson(reader) ?: throw unexpectedNull("link", "link",
                        reader)
                // Nullable properties get no null check, so a JSON null or an absent key leaves
                // them null.
                5 -> bigImage = bigImageAdapter.fromJson(reader)
                6 -> smallImage = bigImageAdapter.fromJson(reader)
                7 -> language = titleAdapter.fromJson(reader) ?: throw unexpectedNull("language",
                        "language", reader)

                8 -> likes = likesAdapter.fromJson(reader) ?: throw unexpectedNull("likes", "likes",
                        reader)

                9 -> apiTime = idAdapter.fromJson(reader) ?: throw unexpectedNull("apiTime",
                        "api_time", reader)

                10 -> views = likesAdapter.fromJson(reader) ?: throw unexpectedNull("views", "views",
                        reader)
                11 -> videoId = bigImageAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key such as "category" yields -1, and both its name and its
                    // value must be consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties never seen throw missingProperty here, after endObject, so a body
        // without "views" fails even if every other key is valid.
        return NetworkNews(
            id = id ?: throw missingProperty("id", "id", reader),
            sourceId = sourceId ?: throw missingProperty("sourceId", "sid", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            summary = summary ?: throw missingProperty("summary", "summary", reader),
            link = link ?: throw missingProperty("link", "link", reader),
            bigImage = bigImage,
            smallImage = smallImage,
            language = language ?: throw missingProperty("language", "language", reader),
            likes = likes ?: throw missingProperty("likes", "likes", reader),
            apiTime = apiTime ?: throw missingProperty("apiTime", "api_time", reader),
            views = views ?: throw missingProperty("views", "views", reader),
            videoId = videoId
        )
    }

    /**
     * Writes all twelve keys in a fixed order, using the same names fromJson matches, so the
     * output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, `value_`: NetworkNews?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, `value_`.id)
        writer.name("sid")
        idAdapter.toJson(writer, `value_`.sourceId)
        writer.name("title")
        titleAdapter.toJson(writer, `value_`.title)
        writer.name("summary")
        titleAdapter.toJson(writer, `value_`.summary)
        writer.name("link")
        titleAdapter.toJson(writer, `value_`.link)
        writer.name("big_image")
        bigImageAdapter.toJson(writer, `value_`.bigImage)
        writer.name("small_image")
        bigImageAdapter.toJson(writer, `value_`.smallImage)
        writer.name("language")
        titleAdapter.toJson(writer, `value_`.language)
        writer.name("likes")
        likesAdapter.toJson(writer, `value_`.likes)
        writer.name("api_time")
        idAdapter.toJson(writer, `value_`.apiTime)
        writer.name("views")
        likesAdapter.toJson(writer, `value_`.views)
        writer.name("video_id")
        bigImageAdapter.toJson(writer, `value_`.videoId)
        writer.endObject()
    }

    /**
     * Capacity 33 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 11 for
     * "NetworkNews" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NetworkNews").append(')')
    }
}
