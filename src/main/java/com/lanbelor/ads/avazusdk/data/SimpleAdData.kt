package com.lanbelor.ads.avazusdk.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One ad of the built-in SDK as its ad API answers it: the texts, the icon and pictures, the
 * button's text and where a click goes. The interstitial hands it to its screen in an Intent.
 */
@Parcelize
data class SimpleAdData(
    val adTitle: String?,
    val adDesc: String?,
    val adIcon: String?,
    val adLargePic: String?,
    val adSmallPic: String?,
    val actionText: String?,
    val clickUrl: String?,
) : Parcelable {
    /** Whether the ad has a picture (the large or the small one); else it shows as text. */
    fun hasPic(): Boolean = !adLargePic.isNullOrEmpty() || !adSmallPic.isNullOrEmpty()

    companion object {
        /** The ad of the API's answer ("data"). */
        @JvmStatic
        fun fromJson(data: JSONObject) = SimpleAdData(
            data.optString("title"), data.optString("desc"), data.optString("icon"), data.optString("large_pic"),
            data.optString("small_pic"), data.optString("action_text"), data.optString("click_url"),
        )
    }
}
