/*
 * Converts PushRemoteConfig to and from JSON with Moshi. fromJson walks the object and matches
 * each key against a fixed option list; the key's position in that list picks the branch. It
 * builds the config only after the object closes and every key has been seen. toJson writes the
 * eight keys in the same order. All seven rule sets share one NewsPushConfigEntity adapter and the
 * flag uses a Boolean adapter, both taken from the Moshi instance at construction.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * A [JsonAdapter] for [PushRemoteConfig].
 */
class PushRemoteConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PushRemoteConfig>() {
    /**
     * selectName returns each key's position in this list, so reordering the list means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "resident_push", 
            "news_push_unlock", 
            "news_push_period", 
            "news_push_exit", 
            "morning_push_timed", 
            "weather_push", 
            "extreme_weather_push", 
            "second_push_exist"
        )

    /**
     * One adapter serves all seven rule-set fields because they share a type; the property name
     * passed here is only the first field's.
     */
    private val residentPushAdapter: JsonAdapter<NewsPushConfigEntity> =
        moshi.adapter(NewsPushConfigEntity::class.java, emptySet(), "residentPush")

    private val secondPushExistAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "secondPushExist")

    /**
     * Returns a fully filled config or throws. A JSON null on any key fails at once with
     * unexpectedNull, and a key that never appears fails after the loop with missingProperty. A
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PushRemoteConfig {
        // A local that is still null after the loop means its key was absent from the object.
        var residentPush: NewsPushConfigEntity? = null
        var newsPushUnlock: NewsPushConfigEntity? = null
        var newsPushPeriod: NewsPushConfigEntity? = null
        var newsPushExit: NewsPushConfigEntity? = null
        var morningPushTimed: NewsPushConfigEntity? = null
        var weatherPush: NewsPushConfigEntity? = null
        var extremeWeatherPush: NewsPushConfigEntity? = null
        var secondPushExist: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value is rejected here rather than treated as absent.
                0 -> residentPush = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("residentPush", "resident_push", reader)
                1 -> newsPushUnlock = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsPushUnlock", "news_push_unlock", reader)
                2 -> newsPushPeriod = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsPushPeriod", "news_push_period", reader)
                3 -> newsPushExit = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsPushExit", "news_push_exit", reader)
                4 -> morningPushTimed = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("morningPushTimed", "morning_push_timed", reader)
                5 -> weatherPush = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weatherPush", "weather_push", reader)
                6 -> extremeWeatherPush = residentPushAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extremeWeatherPush", "extreme_weather_push", reader)
                7 -> secondPushExist = secondPushExistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondPushExist", "second_push_exist", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object for the
        // caller.
        reader.endObject()
        // There are no defaults. For example, an object with all seven rule sets but no
        // second_push_exist passes the loop and then throws missingProperty for secondPushExist
        // here.
        return PushRemoteConfig(
            residentPush = residentPush ?: throw Util.missingProperty("residentPush", "resident_push", reader),
            newsPushUnlock = newsPushUnlock ?: throw Util.missingProperty("newsPushUnlock", "news_push_unlock", reader),
            newsPushPeriod = newsPushPeriod ?: throw Util.missingProperty("newsPushPeriod", "news_push_period", reader),
            newsPushExit = newsPushExit ?: throw Util.missingProperty("newsPushExit", "news_push_exit", reader),
            morningPushTimed = morningPushTimed ?: throw Util.missingProperty("morningPushTimed", "morning_push_timed", reader),
            weatherPush = weatherPush ?: throw Util.missingProperty("weatherPush", "weather_push", reader),
            extremeWeatherPush = extremeWeatherPush ?: throw Util.missingProperty("extremeWeatherPush", "extreme_weather_push", reader),
            secondPushExist = secondPushExist ?: throw Util.missingProperty("secondPushExist", "second_push_exist", reader)
        )
    }

    /**
     * A null config is refused outright; callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PushRemoteConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names written must match the option list exactly for fromJson to read the output
        // back.
        writer.beginObject()
        writer.name("resident_push")
        residentPushAdapter.toJson(writer, value.residentPush)
        writer.name("news_push_unlock")
        residentPushAdapter.toJson(writer, value.newsPushUnlock)
        writer.name("news_push_period")
        residentPushAdapter.toJson(writer, value.newsPushPeriod)
        writer.name("news_push_exit")
        residentPushAdapter.toJson(writer, value.newsPushExit)
        writer.name("morning_push_timed")
        residentPushAdapter.toJson(writer, value.morningPushTimed)
        writer.name("weather_push")
        residentPushAdapter.toJson(writer, value.weatherPush)
        writer.name("extreme_weather_push")
        residentPushAdapter.toJson(writer, value.extremeWeatherPush)
        writer.name("second_push_exist")
        secondPushExistAdapter.toJson(writer, value.secondPushExist)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, for example in Moshi error chains.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PushRemoteConfig)"
}
