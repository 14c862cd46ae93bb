/*
 * Holds the remote push settings: seven rule sets of type NewsPushConfigEntity, each under its
 * JSON key, plus the second_push_exist flag. PushRemoteConfigJsonAdapter decodes and encodes it.
 * The companion supplies a lazily built fallback that reuses one default rule set in every slot
 * and sets the flag to false.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class PushRemoteConfig(
    @Json(name = "resident_push")
    val residentPush: NewsPushConfigEntity,
    //新闻推送的配置项：解锁触发规则
    @Json(name = "news_push_unlock")
    val newsPushUnlock: NewsPushConfigEntity,
    //新闻推送的配置项：时间段触发规则
    @Json(name = "news_push_period")
    val newsPushPeriod: NewsPushConfigEntity,
    //新闻推送的配置项：退出触发规则
    @Json(name = "news_push_exit")
    val newsPushExit: NewsPushConfigEntity,
    //早推送的配置项：定时触发规则
    @Json(name = "morning_push_timed")
    val morningPushTimed: NewsPushConfigEntity,
    //天气推送的配置项：常规推送
    @Json(name = "weather_push")
    val weatherPush: NewsPushConfigEntity,
    //天气推送的配置项：极端天气推送推送
    @Json(name = "extreme_weather_push")
    val extremeWeatherPush: NewsPushConfigEntity,
    @Json(name = "second_push_exist")
    val secondPushExist: Boolean
){
    companion object{
        /**
         * The lambda runs once, on the first read of value. All seven slots then hold the same
         * object, because NewsPushConfigEntity.lazyValue also yields one cached value.
         */
        val lazyValue = lazy {
            PushRemoteConfig(
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                NewsPushConfigEntity.lazyValue.value,
                false
            )
        }
    }
}
