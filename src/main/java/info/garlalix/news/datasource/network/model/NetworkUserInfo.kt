/*
 * Carries the user profile exchanged with the server. Every property is nullable, so any subset of
 * keys parses. following_list alone is a var, so it can be replaced on an instance after parsing
 * while the others stay fixed. preference_list holds NetworkNewsCategory entries read by Moshi's
 * adapter for that type.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUserInfo(
  @Json(name = "device_id")
  val device_id: String?,
  @Json(name = "display_name")
  val display_name: String?,
  @Json(name = "email")
  val email: String?,
  @Json(name = "fcm_token")
  val fcm_token: String?,
  @Json(name = "following_list")
  var following_list: List<Long>?,
  @Json(name = "id")
  val id: Int?,
  @Json(name = "is_new_user")
  val is_new_user: Int?,
  @Json(name = "language")
  val language: String?,
  @Json(name = "os_name")
  val os_name: String?,
  @Json(name = "phone")
  val phone: String?,
  @Json(name = "photo_url")
  val photo_url: String?,
  @Json(name = "pkg")
  val pkg: String?,
  @Json(name = "preference_list")
  val preference_list: List<NetworkNewsCategory>?,
  @Json(name = "sign_in_provider")
  val sign_in_provider: String?,
  @Json(name = "timezone")
  val timezone: Int?,
  @Json(name = "user_id")
  val user_id: String?,
  @Json(name = "user_pseudo_id")
  val user_pseudo_id: String?
)
