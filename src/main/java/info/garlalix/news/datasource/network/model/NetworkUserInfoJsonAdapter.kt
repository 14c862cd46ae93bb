package info.garlalix.news.datasource.network.model

import app.core.bO
import app.core.eN
import app.core.fr
import app.core.hj0
import app.core.qO
import app.core.rY
import app.core.z10

class NetworkUserInfoJsonAdapter(
  moshi: rY
) : eN<NetworkUserInfo>() {
  /**
   * Seventeen names whose positions 0–16 are the branch indices in b, so inserting one shifts
   * every later branch.
   */
  private val options: fr = fr.l("device_id", "display_name",
      "email", "fcm_token", "following_list", "id", "is_new_user", "language", "os_name", "phone",
      "photo_url", "pkg", "preference_list", "sign_in_provider", "timezone", "user_id",
      "user_pseudo_id")

  /**
   * One adapter serves every String field; "device_id" is only the name passed when it is created.
   */
  private val stringAdapter: eN<String?> = moshi.c<String?>(String::class.java,
      emptySet(), "device_id")

  private val followingListAdapter: eN<List<Long>?> = moshi.c<List<Long>?>(
      hj0.C(Long::class.javaObjectType), emptySet(), "following_list")

  /**
   * Boxed Int type, so this single adapter serves id, is_new_user and timezone, all nullable.
   */
  private val intAdapter: eN<Int?> = moshi.c<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val preferenceListAdapter: eN<List<NetworkNewsCategory>?> =
      moshi.c<List<NetworkNewsCategory>?>(hj0.C(
      NetworkNewsCategory::class.java), emptySet(), "preference_list")

  @Suppress("DEPRECATION")
  override fun b(reader: bO): NetworkUserInfo {
    var deviceId: String? = null
    var displayName: String? = null
    var email: String? = null
    var fcmToken: String? = null
    var followingList: List<Long>? = null
    var id: Int? = null
    var isNewUser: Int? = null
    var language: String? = null
    var osName: String? = null
    var phone: String? = null
    var photoUrl: String? = null
    // Filled from the "pkg" key and passed back to the constructor as pkg.
    var packageName: String? = null
    var preferenceList: List<NetworkNewsCategory>? = null
    var signInProvider: String? = null
    var timezone: Int? = null
    var userId: String? = null
    var userPseudoId: String? = null
    reader.b()
    while (reader.j()) {
      // No key is required and no value is checked for null here; an absent key leaves its field
      // null, and a repeated key keeps its last value.
      when (reader.v(options)) {
        0 -> deviceId = stringAdapter.b(reader)
        1 -> displayName = stringAdapter.b(reader)
        2 -> email = stringAdapter.b(reader)
        3 -> fcmToken = stringAdapter.b(reader)
        4 -> followingList = followingListAdapter.b(reader)
        5 -> id = intAdapter.b(reader)
        6 -> isNewUser = intAdapter.b(reader)
        7 -> language = stringAdapter.b(reader)
        8 -> osName = stringAdapter.b(reader)
        9 -> phone = stringAdapter.b(reader)
        10 -> photoUrl = stringAdapter.b(reader)
        11 -> packageName = stringAdapter.b(reader)
        12 -> preferenceList = preferenceListAdapter.b(reader)
        13 -> signInProvider = stringAdapter.b(reader)
        14 -> timezone = intAdapter.b(reader)
        15 -> userId = stringAdapter.b(reader)
        16 -> userPseudoId = stringAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.w()
          reader.x()
        }
      }
    }
    reader.e()
    return NetworkUserInfo(
      device_id = deviceId,
      display_name = displayName,
      email = email,
      fcm_token = fcmToken,
      following_list = followingList,
      id = id,
      is_new_user = isNewUser,
      language = language,
      os_name = osName,
      phone = phone,
      photo_url = photoUrl,
      pkg = packageName,
      preference_list = preferenceList,
      sign_in_provider = signInProvider,
      timezone = timezone,
      user_id = userId,
      user_pseudo_id = userPseudoId
    )
  }

  override fun e(writer: qO, value_: NetworkUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written, in the same order as options, whether its value is null or not.
    writer.b()
    writer.f("device_id")
    stringAdapter.e(writer, value_.device_id)

    writer.f("display_name")
    stringAdapter.e(writer, value_.display_name)

    writer.f("email")
    stringAdapter.e(writer, value_.email)

    writer.f("fcm_token")
    stringAdapter.e(writer, value_.fcm_token)

    writer.f("following_list")
    followingListAdapter.e(writer, value_.following_list)

    writer.f("id")
    intAdapter.e(writer, value_.id)

    writer.f("is_new_user")
    intAdapter.e(writer, value_.is_new_user)

    writer.f("language")
    stringAdapter.e(writer, value_.language)

    writer.f("os_name")
    stringAdapter.e(writer, value_.os_name)

    writer.f("phone")
    stringAdapter.e(writer, value_.phone)

    writer.f("photo_url")
    stringAdapter.e(writer, value_.photo_url)

    writer.f("pkg")
    stringAdapter.e(writer, value_.pkg)

    writer.f("preference_list")
    preferenceListAdapter.e(writer, value_.preference_list)

    writer.f("sign_in_provider")
    stringAdapter.e(writer, value_.sign_in_provider)

    writer.f("timezone")
    intAdapter.e(writer, value_.timezone)

    writer.f("user_id")
    stringAdapter.e(writer, value_.user_id)

    writer.f("user_pseudo_id")
    stringAdapter.e(writer, value_.user_pseudo_id)

    writer.d()
  }

  /**
   * 37 is the length of the string that follows.
   */
  override fun toString(): String = z10.k(37, "GeneratedJsonAdapter(NetworkUserInfo)")
}
