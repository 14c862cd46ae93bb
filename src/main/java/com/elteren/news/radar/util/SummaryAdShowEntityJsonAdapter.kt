package com.elteren.news.radar.util

import java.lang.reflect.Constructor
import app.core.Nu
import app.core.Qu0
import app.core.bO
import app.core.eN
import app.core.fr
import app.core.qO
import app.core.rY

class SummaryAdShowEntityJsonAdapter(
  moshi: rY
) : eN<SummaryAdShowEntity>() {
  /**
   * Key order must match the indices in the when below; moving a key here assigns its value to a
   * different field.
   */
  private val options: fr = fr.l("s_back",
      "s_click_home", "s_click_news", "s_trending_click", "s_read_full", "w_back")

  private val booleanAdapter: eN<Boolean> = moshi.c(Boolean::class.java,
      Nu.b, "summaryBack")

  /**
   * The reflective lookup is cached; threads racing here may each fetch it, but any fetched
   * constructor works.
   */
  @Volatile
  private var constructorRef: Constructor<SummaryAdShowEntity>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(SummaryAdShowEntity)") }

  override fun b(reader: bO): SummaryAdShowEntity {
    var summaryBack: Boolean? = null
    // Starts at the declared default, so it is never null on either constructor path.
    var summaryClickHome: Boolean? = false
    var summaryClickNews: Boolean? = null
    var summaryTrendingClick: Boolean? = null
    var summaryReadFull: Boolean? = null
    var weatherBack: Boolean? = null
    // All bits set marks every parameter as defaulted; only bit 1 (0x2, summaryClickHome) is ever
    // cleared.
    var mask0 = -1
    reader.b()
    while (reader.j()) {
      when (reader.v(options)) {
        -1 -> {
          reader.w()
          reader.x()
        }
        0 -> {
          // A null value throws here at once; a key that never appears throws only after the
          // object ends.
          summaryBack = booleanAdapter.b(reader) ?: throw Qu0.l("summaryBack",
              "s_back", reader)
        }
        1 -> {
          summaryClickHome = booleanAdapter.b(reader) ?: throw Qu0.l("summaryClickHome", "s_click_home", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> summaryClickNews = booleanAdapter.b(reader) ?:
            throw Qu0.l("summaryClickNews", "s_click_news", reader)
        3 -> summaryTrendingClick = booleanAdapter.b(reader) ?:
            throw Qu0.l("summaryTrendingClick", "s_trending_click", reader)
        4 -> summaryReadFull = booleanAdapter.b(reader) ?:
            throw Qu0.l("summaryReadFull", "s_read_full", reader)
        5 -> weatherBack = booleanAdapter.b(reader) ?:
            throw Qu0.l("weatherBack", "w_back", reader)
      }
    }
    reader.e()
    // Equal only when s_click_home was read, so no default needs filling.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SummaryAdShowEntity(
        summaryBack = summaryBack ?: throw Qu0.f("summaryBack", "s_back", reader),
        summaryClickHome = summaryClickHome!!,
        summaryClickNews = summaryClickNews ?: throw Qu0.f("summaryClickNews", "s_click_news", reader),
        summaryTrendingClick = summaryTrendingClick ?: throw Qu0.f("summaryTrendingClick", "s_trending_click", reader),
        summaryReadFull = summaryReadFull ?: throw Qu0.f("summaryReadFull", "s_read_full", reader),
        weatherBack = weatherBack ?: throw Qu0.f("weatherBack", "w_back", reader)
      )
    }
    // Kotlin's default-arguments constructor takes the six booleans, the mask, then a marker
    // passed as null. With mask -1, bit 1 is set, so summaryClickHome becomes false.
    val localConstructor = constructorRef ?:
        SummaryAdShowEntity::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
            Int::class.javaPrimitiveType, Qu0.c).also { constructorRef = it }
    return localConstructor.newInstance(
        summaryBack ?: throw Qu0.f("summaryBack", "s_back", reader),
        summaryClickHome,
        summaryClickNews ?: throw Qu0.f("summaryClickNews", "s_click_news", reader),
        summaryTrendingClick ?: throw Qu0.f("summaryTrendingClick", "s_trending_click", reader),
        summaryReadFull ?: throw Qu0.f("summaryReadFull", "s_read_full", reader),
        weatherBack ?: throw Qu0.f("weatherBack", "w_back", reader),
        mask0,
        null
    )
  }

  /**
   * Always writes all six keys, so its output reads back through the direct constructor path.
   */
  override fun e(writer: qO, value_: SummaryAdShowEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("s_back")
    booleanAdapter.e(writer, value_.summaryBack)
    writer.f("s_click_home")
    booleanAdapter.e(writer, value_.summaryClickHome)
    writer.f("s_click_news")
    booleanAdapter.e(writer, value_.summaryClickNews)
    writer.f("s_trending_click")
    booleanAdapter.e(writer, value_.summaryTrendingClick)
    writer.f("s_read_full")
    booleanAdapter.e(writer, value_.summaryReadFull)
    writer.f("w_back")
    booleanAdapter.e(writer, value_.weatherBack)
    writer.d()
  }
}
