package app.core

import android.content.res.AssetManager
import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// The callback interfaces that CallbackAdapter's kinds answer to; members as CallbackAdapter holds them.

/** Told when a shown ad is displayed or dismissed. */
interface AdDisplayCallback {
    fun onAdDisplayed(ad: Ad)

    fun onAdDismissed(ad: Ad)

    fun onAdDisplayFailed(ad: Ad, adError: AdError2)
}

/** A loaded ad, as its load callbacks hand it on. */
class LoadedAd(val placementId: String, val ad: Any?)

/** Fetches one resource: the class of what it gives, and how it is freed. */
interface Fetcher {
    fun getDataClass(): Class<*>

    fun cleanup()
}

/** The loaders of every model kind, for a factory that builds on other loaders. */
class MultiLoaderFactory

/** Loads one model kind. */
interface DataLoader

/** Builds the loader of a model kind, and is told when that kind is dropped. */
interface LoaderFactory {
    fun build(factory: MultiLoaderFactory): DataLoader

    fun teardown()
}

/** Builds the fetcher of one asset path. */
interface AssetFetcherFactory {
    fun buildAssetFetcher(assetManager: AssetManager, str: String): Fetcher
}

/** Builds the fetcher of one content uri. */
interface UriFetcherFactory {
    fun buildUriFetcher(uri: Uri): Fetcher
}

/** Told of the radar view's map: shown, loading hidden, a step handed on to its parent. */
interface RadarListener {
    fun showMap(i: Int)

    fun forwardToParent(i: Int)

    fun hideLoading(i: Int, z: Boolean)
}

/** A function from one value to a result. */
interface ResultFunction {
    fun apply(obj: Any?): Any
}

/** Gives its stream back from the start, and frees it. */
interface StreamRewinder {
    fun rewindAndGet(): Any

    fun cleanup()
}

/** Gives one value on each call. */
interface InstanceProvider {
    fun get(): Any
}

/** The bounds of a layout's children and of the layout itself, along one axis. */
interface ChildBoundsCallback {
    fun getChildAt(i: Int): View

    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildStart(view: View): Int

    fun getChildEnd(view: View): Int
}

/** Told that an ad was loaded. */
interface AdLoadCallback {
    fun onAdLoaded()

    fun onLoadFinished(placementId: String, scene: String, ad: LoadedAd?)
}

/** Told when an ad shows and when it is closed. */
interface AdCloseListener {
    fun onAdShow()

    fun onAdClose()

    fun onShowFailed(adError: AdError2)
}

/** Told of one ad's state: whether it loaded, when it shows, when it is closed. */
interface AdStateListener {
    fun onLoaded(loaded: Boolean)

    fun onAdShow()

    fun onAdClose()
}

/** Told of the insets a view is given; answers the insets it leaves to the view. */
interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}

fun WindowInsetsCompat.left(): Int = systemWindowInsetLeft

fun WindowInsetsCompat.top(): Int = systemWindowInsetTop

fun WindowInsetsCompat.right(): Int = systemWindowInsetRight

fun WindowInsetsCompat.bottom(): Int = systemWindowInsetBottom

/** These insets with the system window insets replaced. */
fun WindowInsetsCompat.replace(left: Int, top: Int, right: Int, bottom: Int): WindowInsetsCompat =
    replaceSystemWindowInsets(left, top, right, bottom)

/** The insets of a view's window, null while it is not attached. */
object RootInsets {
    fun of(view: View): WindowInsetsCompat? = ViewCompat.getRootWindowInsets(view)
}

/** Has a view apply insets as it would by itself. */
object ViewInsets {
    fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)
}
