/*
 * Wraps a list of short-TV entries for a banner. The companion's init block builds one default
 * entry from a localized title and the short_tv_url remote value, and lazyValue wraps that single
 * entry.
 */
package com.elteren.news.radar.push.config

import app.core.ConfigReader
import app.core.LocalToastUtil
import app.core.RemoteConfigs
import com.elteren.news.radar.R
import com.elteren.news.radar.util.SummaryAdShowEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortTvBannerContent(
    val data : List<*>,
)
{
    // title: 标题
    // desc:描述
    // image_url:图片地址
    // url: 跳转地址
    companion object{
        /**
         * The lambda runs on the first read of value, after the init block below has assigned
         * defaultEntity.
         */
        val lazyValue = lazy {
            ShortTvBannerContent(listOf<ShortTvEntity>(defaultEntity))
        }

        val defaultEntity: ShortTvEntity

        init {
            //在这里进行初始化操作
            val title = LocalToastUtil.localString(R.string.free_short_tv)
            val defaultAdDat: SummaryAdShowEntity = RemoteConfigs.DEFAULT_AD_SHOW
            // The source field of the returned value decides below whether the remote string is
            // used.
            val remoteValue = ConfigReader.valueOf("getInstance(...)", "short_tv_url")
            // source 0 keeps the built-in default address
            val shortTvUrl= if (remoteValue.source == 0) "https://video-hub.example" else try {
                // If reading the value as a string throws, the trace is printed and the built-in
                // address is used instead.
                remoteValue.asString()
            } catch (e: Exception) {
                e.printStackTrace()
                "https://video-hub.example"
            }
            // Description and image address are empty strings, and the id is -1L.
            defaultEntity= ShortTvEntity(title,"" ,"",shortTvUrl,-1L)
        }
    }

}
