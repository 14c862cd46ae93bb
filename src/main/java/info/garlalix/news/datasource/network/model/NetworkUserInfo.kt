package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json as cN
import com.squareup.moshi.JsonClass as lN

/**
 * Every property is nullable, so any subset of keys parses; following_list alone is a var and can
 * be replaced after construction.
 */
@lN(generateAdapter = true)
data class NetworkUserInfo(
  @cN(name = "device_id")
  val device_id: String?,
  @cN(name = "display_name")
  val display_name: String?,
  @cN(name = "email")
  val email: String?,
  @cN(name = "fcm_token")
  val fcm_token: String?,
  @cN(name = "following_list")
  var following_list: List<Long>?,
  @cN(name = "id")
  val id: Int?,
  @cN(name = "is_new_user")
  val is_new_user: Int?,
  @cN(name = "language")
  val language: String?,
  @cN(name = "os_name")
  val os_name: String?,
  @cN(name = "phone")
  val phone: String?,
  @cN(name = "photo_url")
  val photo_url: String?,
  @cN(name = "pkg")
  val pkg: String?,
  @cN(name = "preference_list")
  val preference_list: List<NetworkNewsCategory>?,
  @cN(name = "sign_in_provider")
  val sign_in_provider: String?,
  @cN(name = "timezone")
  val timezone: Int?,
  @cN(name = "user_id")
  val user_id: String?,
  @cN(name = "user_pseudo_id")
  val user_pseudo_id: String?
)
