/*
 * Moshi adapter for NewsServerConfig that maps four JSON keys onto the four nullable sections. A
 * single NewsServerConfigEntity adapter, fetched once at construction, decodes and encodes every
 * section, so they all share its behavior. Reading keeps nulls and leaves absent keys null.
 * Writing always emits all four keys in the same order as the options list.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsServerConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsServerConfig>() {
    /**
     * Positions 0 to 3 match the when branches in fromJson; changing this order means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("morn_eve_news", "unlock_news", "period_news", "exit_news")

    /**
     * One adapter serves all four sections; the fieldName argument only labels Moshi's error
     * messages.
     */
    private val newsServerConfigEntityAdapter: JsonAdapter<NewsServerConfigEntity> = moshi.adapter(NewsServerConfigEntity::class.java, emptySet(), "morningEveningNews")

    override fun fromJson(reader: JsonReader): NewsServerConfig {
        var morningEveningNews: NewsServerConfigEntity? = null
        var unLockNews: NewsServerConfigEntity? = null
        var periodNews: NewsServerConfigEntity? = null
        var exitNews: NewsServerConfigEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> morningEveningNews = newsServerConfigEntityAdapter.fromJson(reader)
                // A later duplicate key replaces the earlier value; e.g. two unlock_news entries
                // leave the second.
                1 -> unLockNews = newsServerConfigEntityAdapter.fromJson(reader)
                2 -> periodNews = newsServerConfigEntityAdapter.fromJson(reader)
                3 -> exitNews = newsServerConfigEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped with their whole value, so extra sections sent by
                    // the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsServerConfig(
            morningEveningNews = morningEveningNews,
            unLockNews = unLockNews,
            periodNews = periodNews,
            exitNews = exitNews
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsServerConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("morn_eve_news")
        // Null sections are passed to the entity adapter instead of being left out, so each key
        // name is always written.
        newsServerConfigEntityAdapter.toJson(writer, value.morningEveningNews)
        writer.name("unlock_news")
        newsServerConfigEntityAdapter.toJson(writer, value.unLockNews)
        writer.name("period_news")
        newsServerConfigEntityAdapter.toJson(writer, value.periodNews)
        writer.name("exit_news")
        newsServerConfigEntityAdapter.toJson(writer, value.exitNews)
        writer.endObject()
    }

    /**
     * The capacity 38 equals the length of the appended text.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(NewsServerConfig)") }
}
