/*
 * Converts between JSON objects and SummaryAdShowEntity with Moshi, reading all six fields through
 * one shared boolean adapter. fromJson matches keys by their position in options, skips unknown
 * keys, and records in mask0 whether the one defaulted field was seen. A complete object is built
 * with the plain constructor; otherwise a reflectively found constructor that takes the mask fills
 * in the default. toJson writes the same six keys in a fixed order.
 */
package com.elteren.news.radar.util

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummaryAdShowEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SummaryAdShowEntity>() {
  /**
   * The index order here must match the when branches in fromJson; index 1 is s_click_home, which
   * is tracked by bit 1 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("s_back",
      "s_click_home", "s_click_news", "s_trending_click", "s_read_full", "w_back")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "summaryBack")

  /**
   * Marked volatile so a constructor looked up on one thread is seen by the others; two threads
   * racing may both look it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SummaryAdShowEntity>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(SummaryAdShowEntity)") }

  override fun fromJson(reader: JsonReader): SummaryAdShowEntity {
    var summaryBack: Boolean? = null
    // Starts non-null so the direct-constructor path below can use !!; on the reflective path the
    // still-set bit 1 makes the constructor apply the default instead.
    var summaryClickHome: Boolean? = false
    var summaryClickNews: Boolean? = null
    var summaryTrendingClick: Boolean? = null
    var summaryReadFull: Boolean? = null
    var weatherBack: Boolean? = null
    // All bits set means the defaulted parameter is still missing. Reading s_click_home clears bit
    // 1, turning -1 into 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unknown key, both its name and its value are skipped so parsing continues with
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A value that the boolean adapter returns as null is rejected rather than stored.
          summaryBack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryBack",
              "s_back", reader)
        }
        1 -> {
          summaryClickHome = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryClickHome", "s_click_home", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> summaryClickNews = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("summaryClickNews", "s_click_news", reader)
        3 -> summaryTrendingClick = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("summaryTrendingClick", "s_trending_click", reader)
        4 -> summaryReadFull = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("summaryReadFull", "s_read_full", reader)
        5 -> weatherBack = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("weatherBack", "w_back", reader)
      }
    }
    reader.endObject()
    // This is equal only when s_click_home was present, so no default is needed.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SummaryAdShowEntity(
        summaryBack = summaryBack ?: throw Util.missingProperty("summaryBack", "s_back", reader),
        summaryClickHome = summaryClickHome!!,
        summaryClickNews = summaryClickNews ?: throw Util.missingProperty("summaryClickNews", "s_click_news", reader),
        summaryTrendingClick = summaryTrendingClick ?: throw Util.missingProperty("summaryTrendingClick", "s_trending_click", reader),
        summaryReadFull = summaryReadFull ?: throw Util.missingProperty("summaryReadFull", "s_read_full", reader),
        weatherBack = weatherBack ?: throw Util.missingProperty("weatherBack", "w_back", reader)
      )
    }
    // Looked up once and cached; the two extra parameters are the default mask and a marker, which
    // is passed as null below.
    val localConstructor = constructorRef ?:
        SummaryAdShowEntity::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        summaryBack ?: throw Util.missingProperty("summaryBack", "s_back", reader),
        summaryClickHome,
        summaryClickNews ?: throw Util.missingProperty("summaryClickNews", "s_click_news", reader),
        summaryTrendingClick ?: throw Util.missingProperty("summaryTrendingClick", "s_trending_click", reader),
        summaryReadFull ?: throw Util.missingProperty("summaryReadFull", "s_read_full", reader),
        weatherBack ?: throw Util.missingProperty("weatherBack", "w_back", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SummaryAdShowEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, the defaulted one included, so the output always carries all six
    // keys.
    writer.beginObject()
    writer.name("s_back")
    booleanAdapter.toJson(writer, value_.summaryBack)
    writer.name("s_click_home")
    booleanAdapter.toJson(writer, value_.summaryClickHome)
    writer.name("s_click_news")
    booleanAdapter.toJson(writer, value_.summaryClickNews)
    writer.name("s_trending_click")
    booleanAdapter.toJson(writer, value_.summaryTrendingClick)
    writer.name("s_read_full")
    booleanAdapter.toJson(writer, value_.summaryReadFull)
    writer.name("w_back")
    booleanAdapter.toJson(writer, value_.weatherBack)
    writer.endObject()
  }
}
