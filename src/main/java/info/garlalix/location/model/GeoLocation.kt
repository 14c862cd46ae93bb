package info.garlalix.location.model

import com.squareup.moshi.JsonClass

/**
 * 地点信息结构体
 * @param lat 纬度
 * @param lon 经度
 * @param cityName 城市名
 * @param longName 城市全名
 * @param showName 显示用城市名
 * @param level1 城市一级行政区划
 * @param level2 城市二级行政区划
 * @param level3 城市三级行政区划
 * @param lang 运行语言
 */
@JsonClass(generateAdapter = true)
data class GeoLocation(
    val lat: Double,
    val lon: Double,
    val cityName: String,
    val longName: String,
    val showName: String,
    val level1: String,
    val level2: String? = null,
    val level3: String? = null,
    val lang: String
)
