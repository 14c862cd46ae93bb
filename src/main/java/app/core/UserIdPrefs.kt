/*
 * Key-value store named "id_sp" that holds the device and pseudo ids, the source and user
 * timestamps, an init flag, and the user info as JSON. User info goes through Moshi. An empty
 * string or a parse error reads back as null, and a failed encode stores an empty string.
 */
package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo

class UserIdPrefs : MmkvStore("id_sp") {

  var deviceId: String by PrefProperty(this, "device_id", "")
  var pseudoId: String by PrefProperty(this, "pseudo_id", "")
  var lastUpdateSourceTime: Long by PrefProperty(this, "last_update_source_time", 0L)
  var lastCheckSourceTime: Long by PrefProperty(this, "last_check_source_time", 0L)
  var lastUpdateUserDate: Long by PrefProperty(this, "last_update_user_date", 0L)
  var initSourceSuccess: Boolean by PrefProperty(this, "init_source_success", false)

  fun markInitSourceSuccess() {
    initSourceSuccess = true
  }

  private var _userInfo: String by PrefProperty(this, "user_info", "")

  fun getUserInfo(): NetworkUserInfo? {
    if (_userInfo.isEmpty()) {
      return null
    }
    return try {
      TEApp.moshi.adapter(NetworkUserInfo::class.java).fromJson(_userInfo)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  fun saveUserInfo(info: NetworkUserInfo) {
    val json = try {
      TEApp.moshi.adapter(NetworkUserInfo::class.java).toJson(info)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    _userInfo = json ?: ""
    // The update date is stamped even when encoding failed.
    lastUpdateUserDate = System.currentTimeMillis()
  }
}

/** The id store the workers read and write; every UserIdPrefs sees the same "id_sp" values. */
val userIdPrefs: UserIdPrefs by lazy { UserIdPrefs() }
