/*
 * Maps NetworkUserInfo to and from a flat JSON object of seventeen keys. Four child adapters cover
 * all the fields: one for strings, one for nullable ints and one for each of the two list types,
 * and each is reused for every field of its type. fromJson fills one local per key and builds the
 * object after endObject, and toJson writes every key in declaration order. No key is required, so
 * {} yields an object whose fields are all null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkUserInfo>() {
  /**
   * Positions 0 to 16 are the indices matched in fromJson, so adding or reordering a key means
   * updating both this list and the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_id", "display_name",
      "email", "fcm_token", "following_list", "id", "is_new_user", "language", "os_name", "phone",
      "photo_url", "pkg", "preference_list", "sign_in_provider", "timezone", "user_id",
      "user_pseudo_id")

  /**
   * Shared by all twelve string fields; the "device_id" argument only labels the field in Moshi's
   * lookup error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "device_id")

  private val followingListAdapter: JsonAdapter<List<Long>?> = moshi.adapter<List<Long>?>(
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "following_list")

  /**
   * Uses the boxed Integer type, so a JSON null gives null instead of throwing, and id,
   * is_new_user and timezone all share it. A non-whole number such as 5.5 for timezone still
   * fails, since the value must fit an Int exactly.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val preferenceListAdapter: JsonAdapter<List<NetworkNewsCategory>?> =
      moshi.adapter<List<NetworkNewsCategory>?>(Types.newParameterizedType(List::class.java,
      NetworkNewsCategory::class.java), emptySet(), "preference_list")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): NetworkUserInfo {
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
    // This local is named differently from the pkg property; it is matched by index 11 and passed
    // as pkg below.
    var packageName: String? = null
    var preferenceList: List<NetworkNewsCategory>? = null
    var signInProvider: String? = null
    var timezone: Int? = null
    var userId: String? = null
    var userPseudoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, and a key left out keeps null.
      when (reader.selectName(options)) {
        0 -> deviceId = stringAdapter.fromJson(reader)
        1 -> displayName = stringAdapter.fromJson(reader)
        2 -> email = stringAdapter.fromJson(reader)
        3 -> fcmToken = stringAdapter.fromJson(reader)
        4 -> followingList = followingListAdapter.fromJson(reader)
        5 -> id = intAdapter.fromJson(reader)
        6 -> isNewUser = intAdapter.fromJson(reader)
        7 -> language = stringAdapter.fromJson(reader)
        8 -> osName = stringAdapter.fromJson(reader)
        9 -> phone = stringAdapter.fromJson(reader)
        10 -> photoUrl = stringAdapter.fromJson(reader)
        11 -> packageName = stringAdapter.fromJson(reader)
        12 -> preferenceList = preferenceListAdapter.fromJson(reader)
        13 -> signInProvider = stringAdapter.fromJson(reader)
        14 -> timezone = intAdapter.fromJson(reader)
        15 -> userId = stringAdapter.fromJson(reader)
        16 -> userPseudoId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value keeps the reader aligned on the next key, even when the
          // unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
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

  override fun toJson(writer: JsonWriter, value_: NetworkUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Nulls are passed to the writer rather than skipped here, so whether they appear as null or
    // are dropped depends on the JsonWriter's serializeNulls setting.
    writer.beginObject()
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.device_id)

    writer.name("display_name")
    stringAdapter.toJson(writer, value_.display_name)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    writer.name("fcm_token")
    stringAdapter.toJson(writer, value_.fcm_token)

    writer.name("following_list")
    // Written as a JSON array of numbers, or as null when the list is unset.
    followingListAdapter.toJson(writer, value_.following_list)

    writer.name("id")
    intAdapter.toJson(writer, value_.id)

    writer.name("is_new_user")
    intAdapter.toJson(writer, value_.is_new_user)

    writer.name("language")
    stringAdapter.toJson(writer, value_.language)

    writer.name("os_name")
    stringAdapter.toJson(writer, value_.os_name)

    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)

    writer.name("photo_url")
    stringAdapter.toJson(writer, value_.photo_url)

    writer.name("pkg")
    stringAdapter.toJson(writer, value_.pkg)

    writer.name("preference_list")
    preferenceListAdapter.toJson(writer, value_.preference_list)

    writer.name("sign_in_provider")
    stringAdapter.toJson(writer, value_.sign_in_provider)

    writer.name("timezone")
    intAdapter.toJson(writer, value_.timezone)

    writer.name("user_id")
    stringAdapter.toJson(writer, value_.user_id)

    writer.name("user_pseudo_id")
    stringAdapter.toJson(writer, value_.user_pseudo_id)

    writer.endObject()
  }

  /**
   * The capacity of 37 equals the length of the label.
   */
  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(NetworkUserInfo)") }
}
