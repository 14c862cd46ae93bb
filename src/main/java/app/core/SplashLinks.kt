package app.core

import com.elteren.news.radar.ui.region.NewPrivacyActivity
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.security.MessageDigest

// The splash group's names for members of the classes they call.

/** The privacy screen's confirm dialog: a yes continues as the continue button does. */
fun NewPrivacyActivity.proceed(fromContinue: Boolean) = tryShowAd(fromContinue)

/** The splash's start check of the user's region: RegionUpdateCoroutine's update. */
suspend fun RadarUtils.Companion.refreshUserLocationIfNeeded() = RegionUpdateCoroutine().invoke()

/** The [algorithm] hash of the bytes (RadarUtils' certificate pin: "SHA-256"). */
fun ByteString.digest(algorithm: String): ByteString =
    MessageDigest.getInstance(algorithm).digest(toByteArray()).toByteString()
