package app.core

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.graphics.drawable.RippleDrawable
import android.widget.Toast
import info.garlalix.news.model.News
import info.garlalix.weather.ui.widget.VideoFlagImageView

/*
 * The "more" popup's dialogs (ActionClickListener, NewsMoreDialog, ShareNewsDialog): the app's
 * helpers under the names and forms those dialogs call.
 */

/** Analytics as ActionClickListener reaches it (Analytics.get()): the app's one instance. */
fun Analytics.Companion.get(): Analytics2 = AppContainer2.analytics

/** The news events (share click) under the name ActionClickListener calls them. */
typealias NewsTracker = AnalyticsEvents

/** A shape of a colour resource with its own radius per corner, as NewsMoreDialog calls it. */
fun createRoundRectDrawable(context: Context, colorRes: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
    WeatherDrawables.createRoundRectDrawable(context, colorRes, topLeft, topRight, bottomRight, bottomLeft)

/** A row's ripple with every default: white, no rounding, the control highlight. */
fun createRippleDrawableDefault(context: Context): RippleDrawable =
    ViewDrawables.createRippleDrawableDefault(context, 0, 0f, 0, 7)

/** A dimension resource in pixels. */
fun DimenUtils.dimenToPx(id: Int): Float = getDimension(id)

/** A dimension resource in pixels (ShareNewsDialog's name). */
fun DimenUtils.dimenPixels(id: Int): Float = getDimension(id)

/**
 * NewsMoreDialog's rows (LayoutBinding2 kind 6, dialog_news_more). Its constructor takes second,
 * then first, then third: the fake-news row, the not-interested row, the other row.
 */
val LayoutBinding2.firstRow: Any
    get() = second

val LayoutBinding2.secondRow: Any
    get() = first

val LayoutBinding2.thirdRow: Any
    get() = third

/** A short confirmation toast of a string resource. */
fun Dialog.showOkToast(resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

/**
 * Shares [text] as plain text with the app of [packageName], or through the system's chooser when
 * it is null; false when no app takes it.
 */
fun DimenUtils.shareTextToPackage(context: Context, text: String, packageName: String?): Boolean {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    if (packageName != null && send.setPackage(packageName).resolveActivity(context.packageManager) == null) return false
    val intent = if (packageName != null) send else Intent.createChooser(send, null)
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/** Opens a share page's [url] in the browser. */
fun DimenUtils.openShareUrl(context: Context, url: String) = CommonUtils.openInBrowser(context, url)

/** The view lookup under the name ShareNewsDialog calls it. */
typealias ViewUtils = ViewLookup

/** A string resource in the app's language (ShareNewsDialog's and ShareClickListener's forms). */
fun UserAgentProvider.getStringRes(id: Int): String = getString(id)

/** The WebView user agent once loaded, else empty. */
val UserAgentProvider.userAgent: String
    get() = AppContainer3.userAgent

/** The WebView user agent, loaded first when it is not yet. */
suspend fun UserAgentProvider.fetchUserAgent(): String {
    if (AppContainer3.userAgent.isEmpty()) AppContainer3.loadUserAgent()
    return AppContainer3.userAgent
}

/** The video flag shows on a video item only. */
fun VideoFlagImageView.setupVideoFlag(news: News) {
    visibility = if (news.isVideo) View.VISIBLE else View.GONE
}
