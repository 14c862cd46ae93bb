package app.core

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import coil.ImageLoader
import coil.imageLoader
import coil.size.Size
import coil.transform.Transformation
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News

/*
 * What the lock-screen brief (ScreenMorningActivity, the morning and evening news over the lock
 * screen) calls, under the names it uses.
 */

/** The brief's view and window helpers (its AndroidUtils). */
object LockScreenUtils {
    /** A rounded background in [normalColor] that ripples in [pressedColor] (colour resources; radii in px). */
    @JvmStatic
    fun createRippleDrawableWithCorners(
        context: Context, normalColor: Int, pressedColor: Int,
        topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float,
    ): Drawable {
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val shape = GradientDrawable().apply {
            cornerRadii = radii
            setColor(ContextCompat.getColor(context, normalColor))
        }
        val mask = GradientDrawable().apply { cornerRadii = radii; setColor(0xFFFFFFFF.toInt()) }
        return RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, pressedColor)), shape, mask)
    }

    /** AndroidUtils' getScreenWidth, in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = with(AndroidUtils) { context.getScreenWidth() }

    /** The "fromRecent" extra ActivityLifecycleTracker reads when the app goes to the background. */
    @JvmStatic
    fun setFromRecent(activity: Activity, fromRecent: Boolean) {
        activity.intent?.putExtra("fromRecent", fromRecent)
    }

    @JvmStatic
    fun isScreenUnlocked(context: Context): Boolean =
        !(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}

/** The brief's news helpers (its NewsUtils): the image loader and a card's click. */
object LockScreenNews {
    @JvmStatic
    fun getOrCreateAdService(context: Context): ImageLoader = context.imageLoader

    /** Opens [news] from the brief through the launcher, as its "read more" does, and closes the brief. */
    @JvmStatic
    fun onClickNews2(news: News, activity: ScreenMorningActivity) {
        val pushIntent = activity.intent
        val intent = Intent(activity, SplashActivity::class.java)
        intent.putReferrer(LoginSource.NEWS_BRIEF_PUSH)
        intent.putNewsExtra(news)
        intent.putExtra("push_id", pushIntent.getIntExtra("push_id", 0))
        pushIntent.getStringExtra("push_type")?.let { intent.putExtra("push_type", it) }
        pushIntent.getStringExtra("scene")?.let { intent.putExtra("scene", it) }
        intent.putExtra("is_lock_screen", true)
        activity.startActivity(intent)
        activity.sendDeleteOnDestroy = false
        activity.finish()
    }
}

/** The referrer extra, as an extension (HomeParts' putReferrer). */
fun Intent.putReferrer(referrer: Enum<*>) = putReferrer(this, referrer)

/** A rounded outline: [mode] 2 rounds every corner, 3 the top ones, 0 the bottom ones. */
class RoundedOutlineProvider(private val radius: Float, private val mode: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val w = view.width
        val h = view.height
        val r = radius.toInt()
        when (mode) {
            2 -> outline.setRoundRect(0, 0, w, h, radius)
            3 -> outline.setRoundRect(0, 0, w, h + r, radius)
            else -> outline.setRoundRect(0, -r, w, h, radius)
        }
    }
}

/** Scales and centre-crops the image to [width] x [height] px. */
class ImageSizeTransformation(private val context: Context, private val width: Int, private val height: Int) : Transformation {
    override val cacheKey: String = "ImageSizeTransformation-$width-$height"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        if (width <= 0 || height <= 0) return input
        val scale = maxOf(width.toFloat() / input.width, height.toFloat() / input.height)
        val scaled = Bitmap.createScaledBitmap(input, (input.width * scale).toInt().coerceAtLeast(width), (input.height * scale).toInt().coerceAtLeast(height), true)
        return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
    }
}

/** A typed list of parcelables from the bundle. */
fun <T : Parcelable> Bundle.getTypedList2(key: String, clazz: Class<T>): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)

/** Handles the back key with [onBackPressed] (the brief ignores it). */
fun WeatherIconMapper.addBackCallback(onBackPressedDispatcher: OnBackPressedDispatcher, onBackPressed: () -> Unit) {
    onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed()
    })
}

fun Analytics.Companion.getIns(): Analytics2 = AppContainer2.getAnalytics()

fun News.getBigImage(): String? = bigImage

fun News.getTitle(): String = title

/** The location repository, as the brief's location line reads it. */
object Api {
    @JvmStatic
    fun get(): LocationRepository = AppContainer2.locationRepository()
}

fun LocationRepository.observeLocation() = observeLocations()
