@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.renrafen.lib.config.GlobalConfig
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.elteren.news.radar.R
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.ui.me.news.NotifyActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.widget.SummaryInteractiveView
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast
import info.garlalix.weather.ui.R as WeatherUiR
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.CoroutineContext
import androidx.core.app.NotificationManagerCompat
import app.core.ArrayUtils as ArraySearch
import app.core.DimenUtils as Dimens
import app.core.NewsPushHelper as NewsStats
import app.core.ResourceDrawables as DrawableLoader
import app.core.TodayDate as TimeUtils
import androidx.appcompat.widget.TintTypedArray
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

abstract class RadarUtils : RadarCallback {

    /**
     * Delivers the given failure code to [onLoadFailed] on the main thread.
     */
    open fun notifyOnMainThread(action: Int) {
        // A new main-looper Handler is created on every call and the runnable is only queued, so
        // this returns before the failure code reaches onLoadFailed.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, action, 5))
    }

    /**
     * Receives the failure code that notifyOnMainThread passed in, running on the main thread when
     * it comes through that path.
     */
    abstract fun onLoadFailed(reason: Int)

    abstract fun onLoaded(typeface: Typeface)

    companion object {
        // A single shared zero-length array, exposed to Java as a static field so callers can
        // reuse it instead of allocating empty arrays.
        @JvmField
        val EMPTY_STRINGS: Array<String> = arrayOf()

        // One shared instance, exposed to Java as a static field; every caller of pool gets the
        // same object.
        @JvmField
        val pool = FallbackEncoder(2)

        // An id of -1 marks a placeholder item rather than real content; isInShortTvList treats
        // such items as matches without looking anything up.
        @JvmStatic
        fun isPlaceholder(news: News) = news.id == -1L

        @JvmStatic
        fun isWithinDay(forecast: DailyForecast): Boolean {
            // The same time-zone offset is added to both the observation time and the current
            // time, so it cancels out and the difference is simply elapsed real time.
            val obsTime = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            val offset = System.currentTimeMillis() + forecast.timeZoneOffsetMills - obsTime
            // Inclusive range of one day in milliseconds: an observation 2 hours old gives
            // 7,200,000 and returns true, while one stamped in the future gives a negative value
            // and returns false.
            return offset in 0..86400000
        }

        @JvmStatic
        fun toggleLike(view: AppCompatTextView, news: News, source: String?) {
            if (!news.isLike) {
                // The popup neither takes focus nor closes on an outside touch, so the text view
                // keeps focus while the animation plays.
                val popup = LikePopup(view.context)
                popup.isOutsideTouchable = false
                popup.isFocusable = false
                popup.isTouchable = true
                val popupContext = popup.context
                val binding = LikeAnimBinding.inflate(LayoutInflater.from(popupContext))
                val likeAnim = binding.likeAnim
                // The popup is dismissed by this listener when the animation ends, so nothing else
                // needs to close it.
                likeAnim.addAnimatorListener(DismissOnEndListener(popup, 1))
                likeAnim.d()
                popup.contentView = binding.root
                // A second, detached copy of the layout is measured to place the popup above the icon.
                val measureBinding = LikeAnimBinding.inflate(LayoutInflater.from(popupContext))
                // Measuring the attached root could disturb the popup's own content, so a
                // separate, unattached copy supplies the natural size.
                val contentView: View = measureBinding.root
                // Mode and size 0 form an UNSPECIFIED measure spec, so the layout reports its full
                // wanted width and height.
                val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                contentView.measure(makeMeasureSpec, makeMeasureSpec)
                val compoundDrawables: Array<Drawable?>? = view.compoundDrawables
                val drawable = compoundDrawables?.get(0)
                // Falls back to the dp_20 dimension when the view has no left compound drawable or
                // the array is null.
                val iconWidth = drawable?.intrinsicWidth ?: Dimens.px(UtilsR.dimen.dp_20).toInt()
                // Centres the popup over the icon: for a 100 px popup and a 40 px icon, the offset
                // is -(100 - 40) / 2 = -30.
                val offsetX = -(contentView.measuredWidth - iconWidth) / 2
                // showAsDropDown anchors below the view, so subtracting the popup height and the
                // view height lifts it above the view's top, and adding dp_10 lowers it slightly
                // onto the icon.
                popup.showAsDropDown(
                    view, view.paddingStart + offsetX,
                    -contentView.measuredHeight - view.height + Dimens.px(UtilsR.dimen.dp_10).toInt(), 80
                )
            }
            // The count is adjusted while isLike still holds the old state: an item that was liked
            // loses one, and one that was not gains one.
            if (news.isLike) {
                news.likeCount = news.likeCount - 1
            } else {
                news.likeCount = news.likeCount + 1
            }
            news.isLike = !news.isLike
            // Must run after isLike is flipped, because updateLikeView chooses the icon and the
            // text from the new state.
            updateLikeView(view, news, source)
            SharedEventBus.getFlow(NewsChangeEvent::class.java)
                .post(NewsChangeEvent(NewsChangeType.LIKE_CHANGE, news, true))
            // Reports using the new state, so a like sends "news_like" and an unlike sends
            // "news_unlike".
            if (news.isLike) {
                NewsStats.report(news.id, news.sourceId, "news_like", "")
                return
            }
            NewsStats.report(news.id, news.sourceId, "news_unlike", "")
        }

        @JvmStatic
        fun canShowFsiPage(context: Context): Boolean {
            val application = AppContainer2.getApplication()
            // The notification check uses the application context, while only the full-screen
            // intent check uses the context passed in.
            if (NotificationManagerCompat.from(application).areNotificationsEnabled()) {
                if (RemoteConfigs.isFsiPageEnabled() && !AndroidUtils.canUseFullScreenIntent(context)) {
                    if (AppContainer2.getCache().fsiPageDate != TimeUtils.today()) {
                        if (AppContainer2.getCache().accessFsiPageTimes < 3) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun newsOpener(context: Context, news: News, referrer: NewsReferrer): NewsOpener {
            return NewsOpener(context, news, referrer)
        }

        @JvmStatic
        fun updateLikeView(view: AppCompatTextView, news: News, source: String?) {
            val likeCount = news.likeCount
            var likesText = ""
            val countText: String = if (likeCount == 0 && source == NotifyActivity.SOURCE) {
                "0"
            } else if (news.likeCount == 0 && source == SummaryInteractiveView.SOURCE) {
                view.resources.getString(R.string.like)
            } else if (news.likeCount == 0) {
                ""
            } else {
                CountFormat.format(news.likeCount)
            }
            view.text = countText
            // For NotifyActivity the text is replaced by the "likes" string wrapping the count, or
            // left empty when the count is zero. The method returns before any icon is set, so
            // existing compound drawables stay as they were.
            if (source == NotifyActivity.SOURCE) {
                if (view.text != "0") {
                    likesText = view.resources.getString(R.string.likes, view.text)
                }
                view.text = likesText
                return
            }
            val iconRes = if (news.isLike) R.drawable.ic_like_selected else R.drawable.ic_like
            val drawable = ContextResources.getDrawable(view.context, iconRes)
            // The fallback width is used only when the drawable cannot be loaded; in that case the
            // setBounds calls below are skipped.
            val intrinsicWidth = drawable?.intrinsicWidth ?: Dimens.px(UtilsR.dimen.dp_20).toInt()
            // Summary views get bounds enlarged by dp_2 in both directions. Height is taken from
            // the width, so the icon bounds are always square.
            if (source == SummaryInteractiveView.SOURCE) {
                drawable?.setBounds(
                    0, 0, Dimens.px(UtilsR.dimen.dp_2).toInt() + intrinsicWidth,
                    intrinsicWidth + Dimens.px(UtilsR.dimen.dp_2).toInt()
                )
            } else {
                drawable?.setBounds(0, 0, intrinsicWidth, intrinsicWidth)
            }
            // setCompoundDrawables draws with the bounds set above rather than with intrinsic
            // bounds, so the sizing only takes effect through this call.
            view.setCompoundDrawables(drawable, null, null, null)
        }

        @JvmStatic
        fun getSha256Pin(certificate: X509Certificate): String {
            if (certificate == null) {
                throw IllegalArgumentException("Certificate pinning requires X509 certificates")
            }
            return "sha256/${NewsUtils.wrapBytes(certificate.publicKey.encoded).digest("SHA-256").base64()}"
        }

        @JvmStatic
        fun withElement(scope: HasCoroutineContext, element: CoroutineContext.Element): ContextBoundScope {
            return ContextBoundScope(scope.coroutineContext.plus(element))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: InputStream, length: Int): ByteArray {
            val result = ByteArray(length)
            var bytesRead = 0
            while (bytesRead < length) {
                val read = stream.read(result, bytesRead, length - bytesRead)
                // A negative read means end of stream before length bytes arrived; this is
                // reported as IllegalStateException rather than as a short array.
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: $length")
                }
                bytesRead += read
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            val result: ByteArray
            try {
                result = ByteArray(uncompressedSize)
                val input = ByteArray(2048)
                var totalBytesRead = 0
                var totalInflated = 0
                // The loop stops once the inflater finishes, once it asks for a preset dictionary,
                // or once compressedSize bytes have been consumed; the checks after the loop
                // decide whether that stop is acceptable.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                    val read = stream.read(input)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                        )
                    }
                    // Each chunk of up to 2048 bytes is handed over whole, and inflate is called
                    // once per chunk.
                    inflater.setInput(input, 0, read)
                    // Output is capped at the space left in result, so the data can never write
                    // past uncompressedSize bytes.
                    val remaining = uncompressedSize - totalInflated
                    try {
                        totalInflated += inflater.inflate(result, totalInflated, remaining)
                        totalBytesRead += read
                    } catch (e: DataFormatException) {
                        // Corrupt deflate data is rethrown as IllegalStateException carrying the
                        // same message, matching the other failures here.
                        throw IllegalStateException(e.message)
                    }
                }
                if (totalBytesRead != compressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
                    )
                }
                // Catches streams that stopped on byte count, or on a dictionary request, before
                // the deflate data was complete.
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
            } finally {
                // Releases the inflater's native memory on success and on every exception path.
                inflater.end()
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLittleEndianLong(stream: InputStream, size: Int): Long {
            val buf = readBytes(stream, size)
            var value = 0L
            for (i in 0 until size) {
                // Masking with 0xFF stops sign extension, so the byte 0xFF adds 255 rather than
                // -1.
                value += (buf[i].toLong() and 0xFF) shl (i * 8)
            }
            return value
        }

        @JvmStatic
        fun refreshIconDrawableState(
            layout: TextInputLayout,
            button: CheckableImageButton,
            tintList: ColorStateList?
        ) {
            val drawable = button.drawable
            if (button.drawable != null && tintList != null && tintList.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                // copyOf pads with zeros up to the combined length and arraycopy fills the tail,
                // so layout states [a, b] and button state [c] become [a, b, c].
                val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                val color = tintList.getColorForState(mergedState, tintList.defaultColor)
                // mutate gives the drawable its own state, so tinting it does not recolour other
                // drawables loaded from the same resource.
                val mutated = drawable.mutate()
                // A single-colour list fixes the colour resolved for this state, so the method has
                // to run again whenever either view's state changes.
                DrawableTints.setTintList(mutated, ColorStateList.valueOf(color))
                button.setImageDrawable(mutated)
            }
        }

        @JvmStatic
        fun updateClickability(
            checkableImageButton: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {
            val hasOnClickListeners = checkableImageButton.hasOnClickListeners()
            val shouldBeLongClickable = onLongClickListener != null
            val shouldBeFocusable = hasOnClickListeners || shouldBeLongClickable
            checkableImageButton.isFocusable = shouldBeFocusable
            checkableImageButton.isClickable = hasOnClickListeners
            checkableImageButton.setPressable(hasOnClickListeners)
            checkableImageButton.isLongClickable = shouldBeLongClickable
            // Only use yes if the button should be focusable, otherwise no.
            checkableImageButton.importantForAccessibility =
                if (shouldBeFocusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        @JvmStatic
        fun reportNewsView(news: News, notifyChange: Boolean) {
            // isRead is checked as it is at call time and nothing in this method sets it, so two
            // calls made before it changes will both report.
            if (news.isRead) {
                return
            }
            NewsStats.report(news.id, news.sourceId, "news_view", "")
            AppLaunchers.launch(AppContainer2.appScope, AppDispatchers.io, MarkReadBlock(news, notifyChange, null), 2)
        }

        @JvmStatic
        fun putSurroundingText(editorInfo: EditorInfo, text: CharSequence?, selStart: Int, selEnd: Int) {
            if (editorInfo.extras == null) {
                // Initialize the extras element if the target EditorInfo hasn't been provided an
                // Bundle.
                editorInfo.extras = Bundle()
            }
            // Store the given surrounding text and selection range as a Bundle in extras.
            val spannableStringTextCopy = text?.let { SpannableStringBuilder(it) }
            editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                spannableStringTextCopy
            )
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selStart
            )
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selEnd
            )
        }

        @JvmStatic
        fun bindVideoIcon(view: ImageView, news: News?, compact: Boolean = true) {
            val radius = Dimens.px(UtilsR.dimen.dp_60)
            view.background = AndroidUtils.roundedBackground(
                view.context, UtilsR.color.color_primary, Dimens.px(UtilsR.dimen.dp_5)
            )
            val bigImage = news?.bigImage
            view.visibility = if (news != null && bigImage != null && bigImage.length != 0 && news.isVideo) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Only the horizontal padding depends on compact (dp_9 and dp_7 versus dp_13 and
            // dp_10); the top and bottom padding are kept.
            if (compact) {
                view.setPadding(
                    Dimens.px(UtilsR.dimen.dp_9).toInt(), view.paddingTop,
                    Dimens.px(UtilsR.dimen.dp_7).toInt(), view.paddingBottom
                )
            } else {
                view.setPadding(
                    Dimens.px(UtilsR.dimen.dp_13).toInt(), view.paddingTop,
                    Dimens.px(UtilsR.dimen.dp_10).toInt(), view.paddingBottom
                )
            }
            // clipToOutline takes effect through the RoundOutlineProvider built with the dp_60
            // radius.
            view.clipToOutline = true
            view.outlineProvider = RoundOutlineProvider(radius, 1)
        }

        @JvmStatic
        fun formatPercent(pop: Int?) =
            "${pop}${GlobalConfig.getInstance().globalContext.resources.getString(WeatherUiR.string.perCent)}"

        @JvmStatic
        fun formatTemperature(temp: Double?): String {
            return StringBuilder().append(WeatherUnitManager.getInstance().toDisplayTemp(temp ?: 0.0))
                .append('\u00B0').toString()
        }

        @JvmStatic
        fun formatHourTime(forecast: HourlyForecast, showNow: Boolean): String {
            val time = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            val offset = System.currentTimeMillis() + forecast.timeZoneOffsetMills - time
            // The range excludes 0 and includes one hour: 1,800,000 ms ago gives "now", while
            // exactly the current moment or a future time gives an hour label.
            if (showNow && offset <= 3600000L && offset > 0L) {
                return GlobalConfig.getInstance().globalContext.getString(WeatherUiR.string._now)
            }
            return WeatherUnitManager.getInstance().formatHour(time)
        }

        @JvmStatic
        fun formatHumidity(relativeHumidity: Int?): String = "${relativeHumidity ?: 0}%"

        @JvmStatic
        fun formatPrecipitation(pre: Double?): String {
            val units = WeatherUnitManager.getInstance()
            val builder = StringBuilder()
            val value = pre ?: 0.0
            val unit = units.unitMap["prec_unit"] as String? ?: WeatherUnitManager.DEFAULT_PREC_UNIT
            // Values are stored in millimetres; convert only when inches are selected.
            val converted = if (!TextUtils.equals(unit, "mm") && TextUtils.equals(unit, "in")) {
                // 0.0393701 inches per millimetre: 10 mm becomes 0.393701 before number
                // formatting.
                value * 0.0393701
            } else {
                value
            }
            builder.append(Delay.formatNumber(converted))
            val displayUnit = units.unitMap["prec_unit"] as String?
            return builder.append(displayUnit ?: WeatherUnitManager.DEFAULT_PREC_UNIT).toString()
        }

        @JvmStatic
        fun formatPressure(pres: Int?): String {
            val units = WeatherUnitManager.getInstance()
            val builder = StringBuilder()
            val value = pres ?: 0
            val unit = units.unitMap["pres_unit"] as String? ?: WeatherUnitManager.DEFAULT_PRES_UNIT
            // Values are stored in hPa.
            val converted: Float = when {
                TextUtils.equals(unit, "bar") -> value * 0.001f
                TextUtils.equals(unit, "Pa") -> value * 100.0f
                TextUtils.equals(unit, "hPa") -> value * 1.0f
                TextUtils.equals(unit, "kPa") -> value * 0.1f
                TextUtils.equals(unit, "atm") -> value * 0.00098f
                TextUtils.equals(unit, "Torr") -> value * 0.75006f
                // For example 1013 hPa in inHg gives 1013 × 0.02953 ≈ 29.91, and in mmHg gives
                // 1013 × 100 / 133.322 ≈ 759.8.
                TextUtils.equals(unit, "inHg") -> value * 0.02953f
                TextUtils.equals(unit, "mmHg") -> value * 100.0f / 133.322f
                TextUtils.equals(unit, "mmH2o") -> value * 100.0f / 9.80665f
                else -> value * 1.0f
            }
            builder.append(Delay.formatNumber(converted.toDouble()))
            val displayUnit = units.unitMap["pres_unit"] as String?
            return builder.append(displayUnit ?: WeatherUnitManager.DEFAULT_PRES_UNIT).toString()
        }

        @JvmStatic
        fun formatDegree(value: Int?) = "${formatTemperatureValue(value)}\u00B0"

        @JvmStatic
        fun formatTemperatureValue(temperature: Int?): String =
            WeatherUnitManager.getInstance().toDisplayTemp((temperature ?: 0).toDouble()).toString()

        @JvmStatic
        fun createScope(context: CoroutineContext): ContextBoundScope {
            return ContextBoundScope(if (context[ScopeJobKey.KEY] == null) context + Job() else context)
        }

        @JvmStatic
        fun formatDate(forecast: DailyForecast): String {
            val obsDate = Date()
            obsDate.time = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            // The calendar is in GMT because the time-zone offset was already added; any other
            // zone would shift the day a second time.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            calendar.time = obsDate
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val obsTime = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            val weekFormat = DateUtils2.shortWeekdayFormat
            Delay.prepare(weekFormat)
            // Locale.ROOT keeps the uppercasing the same whatever the device language is.
            val weekStr = weekFormat.format(obsTime).uppercase(Locale.ROOT)
            return "$weekStr $day"
        }

        @JvmStatic
        fun buildScope(): ContextBoundScope {
            val context = SupervisorJob() + MainDispatchers.dispatcher
            return ContextBoundScope(context)
        }

        @JvmStatic
        fun formatDistance(visDistance: Int?): String {
            val units = WeatherUnitManager.getInstance()
            val builder = StringBuilder()
            val value = visDistance ?: 0
            val unit = units.unitMap["distance_unit"] as String? ?: WeatherUnitManager.DEFAULT_DISTANCE_UNIT
            // Values are stored in metres.
            val distance: Double = if (TextUtils.equals(unit, "m")) {
                value.toDouble()
            } else if (TextUtils.equals(unit, "km") || !TextUtils.equals(unit, "mile")) {
                value.toDouble() / 1000
            } else {
                value.toDouble() / 1000 / 1.61
            }
            builder.append(Delay.formatNumber(distance))
            val displayUnit = units.unitMap["distance_unit"] as String?
            return builder.append(displayUnit ?: WeatherUnitManager.DEFAULT_DISTANCE_UNIT).toString()
        }

        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ) {
            var drawable = button.drawable
            if (drawable != null) {
                drawable = drawable.mutate()
                if (tintList != null && tintList.isStateful) {
                    val layoutState = layout.drawableState
                    val buttonState = button.drawableState
                    val length = layoutState.size
                    val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                    DrawableTints.setTintList(
                        drawable,
                        ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.defaultColor))
                    )
                } else {
                    DrawableTints.setTintList(drawable, tintList)
                }
                if (tintMode != null) {
                    DrawableTints.setTintMode(drawable, tintMode)
                }
            }
            // mutate may return the same object; the image is set again only when a new instance
            // came back.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        fun formatWind(windDirection: String, windSpeed: Double?): String {
            val weatherUnit = WeatherUnitManager.getInstance()
            val builder = StringBuilder().append(windDirection).append(' ')
            val speed = windSpeed ?: 0.0
            val converted = when (weatherUnit.speedUnit) {
                "kt" -> speed / 0.51444
                "BFT" -> when {
                    speed <= 0.2 -> 0.0
                    speed <= 1.5 -> 1.0
                    speed <= 3.3 -> 2.0
                    speed <= 5.4 -> 3.0
                    speed <= 7.9 -> 4.0
                    speed <= 10.7 -> 5.0
                    speed <= 13.8 -> 6.0
                    speed <= 17.1 -> 7.0
                    speed <= 20.7 -> 8.0
                    speed <= 24.4 -> 9.0
                    speed <= 28.4 -> 10.0
                    speed <= 32.6 -> 11.0
                    speed <= 36.9 -> 12.0
                    speed <= 41.4 -> 13.0
                    speed <= 46.1 -> 14.0
                    speed <= 50.9 -> 15.0
                    speed <= 56.0 -> 16.0
                    speed > 56.0 -> 17.0
                    else -> 0.0
                }
                "kph" -> 3.6 * speed
                "mph" -> 2.237 * speed
                "mps" -> speed
                else -> 0.0
            }
            return builder.append(Delay.formatNumber(converted)).append(weatherUnit.speedUnit).toString()
        }

        /**
         * Takes the next timed-out node off the queue. Returns the queue head itself when the
         * queue stayed empty for the whole idle period, or null when nothing has timed out yet.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun dequeue(): ThreadTimeout? {
            val head = ThreadTimeout.head!!
            val node = head.next
            if (node == null) {
                val startNanos = System.nanoTime()
                (ThreadTimeout::class.java as java.lang.Object).wait(ThreadTimeout.IDLE_TIMEOUT_MILLIS)
                // An early wake-up, or a node added during the wait, yields null, and the caller
                // is expected to call again.
                return if (ThreadTimeout.head!!.next == null &&
                    System.nanoTime() - startNanos >= ThreadTimeout.IDLE_TIMEOUT_NANOS
                ) {
                    ThreadTimeout.head
                } else {
                    null
                }
            }
            // For example 2,500,000 ns left is split into 2 ms plus 500,000 ns for the
            // two-argument wait.
            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0L) {
                // Wait until the head times out.
                val waitMillis = waitNanos / 1000000L
                (ThreadTimeout::class.java as java.lang.Object).wait(
                    waitMillis, (waitNanos - 1000000L * waitMillis).toInt()
                )
                // Returns null after waking, because the queue may have changed while the monitor
                // was released.
                return null
            }
            // The head of the queue has timed out. Remove it.
            ThreadTimeout.head!!.next = node.next
            // Clears the removed node's link so it no longer points into the queue.
            node.next = null
            return node
        }

        @JvmStatic
        fun switchMode(json: Json, desc: SerialDescriptor): StructureMode {
            val kind = desc.kind
            if (kind is PolymorphicKind) {
                return StructureMode.POLY_OBJ
            }
            if (kind != StructureKind.LIST) {
                if (kind != StructureKind.MAP) {
                    return StructureMode.OBJ
                }
                val keyDescriptor = unwrapInlineDescriptor(desc.elementDescriptor(0), json.module)
                val keyKind = keyDescriptor.kind
                if (keyKind is PrimitiveKind || keyKind == SerialKind.ENUM) {
                    return StructureMode.MAP
                }
                if (!json.config.allowStructuredMapKeys) {
                    throw JsonErrors.invalidKeyKind(keyDescriptor)
                }
            }
            return StructureMode.LIST
        }

        @JvmStatic
        fun throwMissingFieldException(seenMask: Int, goldenMask: Int, descriptor: SerialDescriptor) {
            val missingFields = ArrayList<String>()
            var missingMask = seenMask.inv() and goldenMask
            for (index in 0 until 32) {
                if ((missingMask and 1) != 0) {
                    missingFields.add(descriptor.elementName(index))
                }
                missingMask = missingMask ushr 1
            }
            val serialName = descriptor.serialName()
            // The message is worded for one missing field or for several.
            val message = if (missingFields.size == 1) {
                "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
            } else {
                "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
            }
            throw MissingFieldException(missingFields, message, null)
        }

        @JvmStatic
        fun cancel(scope: HasCoroutineContext) {
            val job = scope.coroutineContext[ScopeJobKey.KEY] as Job?
                ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel(null)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeDataS(stream: ByteArrayOutputStream, value: Long, size: Int) {
            val buf = ByteArray(size)
            for (i in 0 until size) {
                buf[i] = (value shr (i * 8) and 0xFFL).toByte()
            }
            stream.write(buf)
        }

        @JvmStatic
        fun unwrapInlineDescriptor(descriptor: SerialDescriptor, module: SerializersModule): SerialDescriptor {
            var result = descriptor
            // A contextual descriptor is resolved through the module, then unwrapped. Inline descriptors are unwrapped
            // recursively to their single element.
            if (result.kind == SerialKind.CONTEXTUAL) {
                val classRef = DescriptorRefs.capturedClass(result)
                // With no captured class the contextual descriptor is returned as it is; with a
                // class but no registered serializer, the same happens.
                if (classRef != null) {
                    val contextual = module.getContextual(classRef, EmptyTypeArgs.LIST)
                    if (contextual != null) result = unwrapInlineDescriptor(contextual.descriptor, module)
                    return result
                }
            } else if (result.isInline) {
                result = unwrapInlineDescriptor(result.elementDescriptor(0), module)
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(stream: ByteArrayOutputStream, value: Int) {
            writeDataS(stream, value.toLong(), Short.SIZE_BYTES)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun compress(input: ByteArray): ByteArray {
            val deflater = Deflater(Deflater.BEST_SPEED)
            val output = ByteArrayOutputStream()
            try {
                // Closing the stream through use finishes the deflater and flushes the remaining
                // output, and this must happen before end and before toByteArray.
                DeflaterOutputStream(output, deflater).use { it.write(input) }
            } finally {
                deflater.end()
            }
            return output.toByteArray()
        }

        @JvmStatic
        fun scaleTypeOf(index: Int): ImageView.ScaleType {
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun runInScope(block: Function2<*, *, *>, continuation: ResumeHandle): Any? {
            val coroutine = ScopedCoroutine(continuation.context, continuation)
            return CompatHelpers.startUndispatched(coroutine, coroutine, block)
        }

        @JvmStatic
        fun findNowForecast(forecast: WeatherForecast): HourlyForecast? =
            forecast.hourlyForecast.firstOrNull { isNowForecast(it) } ?: forecast.hourlyForecast.firstOrNull()

        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateList(context: Context, attributes: TintTypedArray, index: Int): ColorStateList? {
            val typedArray = attributes.typedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        @JvmStatic
        fun resolveSize(specSize: Int, size: Int, parentPadding: Int): SizeSpec? {
            return when {
                specSize == ViewGroup.LayoutParams.WRAP_CONTENT -> SizeSpecs.WRAP_CONTENT
                specSize - parentPadding > 0 -> FixedSizeSpec(specSize - parentPadding)
                size - parentPadding > 0 -> FixedSizeSpec(size - parentPadding)
                else -> null
            }
        }

        @JvmStatic
        fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themed.getDimensionPixelSize(0, defaultValue)
                themed.recycle()
                return dimensionPixelSize
            }
            return array.getDimensionPixelSize(index, defaultValue)
        }

        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = DrawableLoader.load(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        /**
         * Builds a JSON path such as `$.items[2].name` from the reader's scope stack.
         */
        @JvmStatic
        fun getPath(stackSize: Int, scopes: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            val builder = StringBuilder("\$")
            for (index in 0 until stackSize) {
                val scope = scopes[index]
                if (scope != 1 && scope != 2) {
                    if (scope == 3 || scope == 4 || scope == 5) {
                        builder.append('.')
                        val name = pathNames[index]
                        if (name != null) {
                            builder.append(name)
                        }
                    }
                } else {
                    builder.append('[')
                    builder.append(pathIndices[index])
                    builder.append(']')
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun resolveViewSize(target: ViewSizeTarget): ResolvedSize? {
            val paramWidth = target.view.layoutParams?.width ?: -1
            val view = target.view
            val width = resolveSize(paramWidth, view.width, view.paddingRight + view.paddingLeft)
            if (width != null) {
                val paramHeight = view.layoutParams?.height ?: -1
                val height = resolveSize(paramHeight, view.height, view.paddingBottom + view.paddingTop)
                if (height != null) {
                    return ResolvedSize(width, height)
                }
            }
            return null
        }

        @JvmStatic
        fun handleNotificationIntent(
            from: ContextWrapper,
            intent: Intent?,
            loginSource: LoginSource?,
            showCapsule: Boolean,
            ignoreHadLoginPage: Boolean
        ) {
            if (intent != null) {
                val type = intent.getStringExtra("type")
                if (type != null) {
                    LoggerHolder.logger.log("Intent extra - Key: type, Value: $type")
                }
                val newsId = intent.getStringExtra("newsId")
                if (newsId != null) {
                    LoggerHolder.logger.log("Intent extra - Key: newsId, Value: $newsId")
                }
                val scene = intent.getStringExtra("scene")
                if (scene != null) {
                    LoggerHolder.logger.log("Intent extra - Key: scene, Value: $scene")
                }
            }
            // An app already running with no login source gets no navigation, only the capsule
            // mark and an IconState whose second flag is false.
            if (loginSource == null && ActivityLifecycleTracker.aliveActivityCount > 0) {
                if (showCapsule) {
                    AppContainer2.getCache().markCapsuleShown()
                }
                SharedEventBus.getFlow(IconState::class.java).post(IconState(showCapsule, false))
                return
            }
            if (ignoreHadLoginPage) {
                val loginIntent = Intent(from, FirstLoginActivity::class.java)
                AndroidUtils.putReferrer(loginIntent, LoginSource.SPLASH)
                if (from !is Activity) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                from.startActivity(loginIntent)
                return
            }
            // True only when the capsule is shown and no login source was given.
            val fromRealNews = showCapsule && loginSource == null
            if (showCapsule) {
                AppContainer2.getCache().markCapsuleShown()
            }
            SharedEventBus.getFlow(IconState::class.java).post(IconState(showCapsule, fromRealNews))
            val referrer: LoginSource = if (intent != null) {
                // A missing extra gives -1 and falls back to SPLASH.
                val referrerIndex = intent.getIntExtra("zipNews.referrer", -1)
                (if (referrerIndex < 0) null else LoginSource.values()[referrerIndex]) ?: LoginSource.SPLASH
            } else {
                LoginSource.SPLASH
            }
            val pushType = intent?.getStringExtra("push_type") ?: ""
            // The branches match raw ordinal numbers, so reordering LoginSource changes the
            // routing; any ordinal not listed goes to the else branch.
            when (referrer.ordinal) {
                4 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        val news = SizeSpec.newsFromIntent(intent)
                        if (news != null) {
                            SharedFactory.startSummaryActivity(from, news, "push_persist", 8)
                        }
                    }
                }

                5 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        val news = SizeSpec.newsFromIntent(intent)
                        if (news != null) {
                            // The notification count is decreased before pushType is checked, so
                            // an unknown push type still lowers the count but opens only the main
                            // activity.
                            PushManager.decreaseNotifyCount()
                            when (pushType) {
                                "period_news_push" -> {
                                    SharedFactory.startSummaryActivity(from, news, "push_period", 8)
                                    return
                                }

                                "unlock_repush_period" -> {
                                    SharedFactory.startSummaryActivity(from, news, "unlock_repush_period", 8)
                                    return
                                }

                                "exit_add_push" -> {
                                    SharedFactory.startSummaryActivity(from, news, "exit_add_push", 8)
                                    return
                                }

                                "exit_news_push" -> {
                                    SharedFactory.startSummaryActivity(from, news, "push_retreat", 8)
                                    return
                                }

                                "unlock_news_push" -> {
                                    SharedFactory.startSummaryActivity(from, news, "push_unlock", 8)
                                    return
                                }

                                "unlock_add_push" -> {
                                    SharedFactory.startSummaryActivity(from, news, "unlock_add_push", 8)
                                    return
                                }
                            }
                        }
                    }
                }

                6 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        val news = SizeSpec.newsFromIntent(intent)
                        if (news != null) {
                            // This branch opens NotifyActivity with the news rather than a summary
                            // screen.
                            val notifyIntent = Intent(from, NotifyActivity::class.java)
                            SizeSpec.putNews(notifyIntent, news)
                            from.startActivity(notifyIntent)
                            return
                        }
                    }
                }

                7 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        val news = SizeSpec.newsFromIntent(intent)
                        // "unlock_repush_morning" opens no summary; "unlock_repush_evening" keeps
                        // its own source label, and every other type uses "push_brief".
                        if (news != null && pushType != "unlock_repush_morning") {
                            val source = if (pushType != "unlock_repush_evening") "push_brief" else "unlock_repush_evening"
                            SharedFactory.startSummaryActivity(from, news, source, 8)
                            return
                        }
                    }
                }

                8 -> {
                    SharedFactory.startMainActivity(from, LoginSource.NEWS_BRIEF_PUSH_WEATHER, 4)
                    return
                }

                10 -> {
                    SharedFactory.startMainActivity(from, LoginSource.WEATHER_PUSH, 4)
                    return
                }

                11 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        // The warning is read from a bundle stored under the same key as the
                        // parcelable inside it.
                        val bundle = intent.getBundleExtra("extra_warning")
                        val warningData = if (bundle != null) {
                            CompatHelpers.getParcelable(bundle, "extra_warning", WarningData::class.java) as WarningData?
                        } else {
                            null
                        }
                        if (warningData != null) {
                            val source = if (pushType == "unlock_repush_extreme") {
                                ReferrerInfo.UNLOCK_REPUSH_EXTREME
                            } else {
                                ReferrerInfo.PUSH_EXTREME
                            }
                            val alertIntent = AppLaunchers.weatherAlertIntent(
                                from, warningData.warning, warningData.cityName, source
                            )
                            from.startActivity(alertIntent)
                            return
                        }
                    }
                }

                12 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    if (intent != null) {
                        val bundle = intent.getBundleExtra("extra_hour_forecasts")
                        val hourList = if (bundle != null) {
                            CompatHelpers.getParcelableArrayList(bundle, "extra_hour_forecasts", HourlyForecast::class.java)
                        } else {
                            null
                        }
                        if (hourList != null) {
                            val source = if (pushType == "unlock_repush_extreme") {
                                ForecastSource.UNLOCK_REPUSH_EXTREME
                            } else {
                                ForecastSource.NOTI_CHANGE
                            }
                            val detailIntent = AndroidUtils.hourlyDetailIntent(from, hourList, source)
                            from.startActivity(detailIntent)
                            return
                        }
                    }
                }

                13 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    val shortId = intent?.getLongExtra("short_id", -1L) ?: -1L
                    val url = intent?.getStringExtra("url")
                    // Needs a short id other than -1 and a non-empty url that matches an entry in
                    // the remote short TV push config; the News is built from that entry's fields.
                    if (shortId != -1L && url != null && url.length != 0) {
                        val entity = RemoteConfigs.getShortTvPushContent().items.firstOrNull { it.url == url }
                        if (entity != null) {
                            val news = News.create(shortId, entity.title, entity.desc, entity.imageUrl, entity.url)
                            ShortTvLauncher.start(from, news, "push")
                            return
                        }
                    }
                }

                14 -> {
                    SharedFactory.startMainActivity(from, LoginSource.WEATHER_WIDGET, 4)
                    return
                }

                15 -> {
                    SharedFactory.startMainActivity(from, null, 6)
                    val widgetId = intent?.getIntExtra("widget_id", 0) ?: 0
                    val logger = LoggerHolder.logger
                    logger.tag("dev_tag")
                    logger.debug("main start form NEWS_WIDGET id is $widgetId")
                    // A non-zero widget id refreshes every news widget before any summary is
                    // opened.
                    if (widgetId != 0) {
                        NewsWidgetHelper.updateAllWidgets(false, false)
                    }
                    if (intent != null) {
                        val news = SizeSpec.newsFromIntent(intent)
                        if (news != null) {
                            logger.tag("dev_tag")
                            logger.debug("NEWS_WIDGET start has news")
                            SharedFactory.startSummaryActivity(from, news, "news_widget", 8)
                            return
                        }
                    }
                }

                16 -> {
                    val logger = LoggerHolder.logger
                    logger.log("FCM")
                    if (intent != null) {
                        // Here the main activity starts only when newsId parses as a Long, so a
                        // missing or unparseable id starts no screen at all.
                        val newsId = intent.getStringExtra("newsId")?.toLongOrNull()
                        if (newsId != null) {
                            SharedFactory.startMainActivity(from, null, 6)
                            val news = News.fromId(newsId)
                            // The News is built from its id alone, and needLoadNews is set before
                            // it is passed to the summary screen.
                            news.needLoadNews = true
                            logger.log("FCM:SummaryActivity")
                            SharedFactory.startSummaryActivity(from, news, "fcm", 24)
                            return
                        }
                    }
                }

                else -> {
                    val initPos = intent?.getIntExtra("position", 0) ?: 0
                    // The remaining referrers open the main activity at the "position" extra,
                    // which defaults to 0.
                    SharedFactory.startMainActivityAt(from, referrer, initPos)
                    return
                }
            }
        }

        @JvmStatic
        fun isSevereWarning(forecast: WarningForecast) =
            ArraySearch.contains(arrayOf("R", "O", "Y"), Delay.normalize(forecast.grade))

        @JvmStatic
        fun isScopeActive(scope: HasCoroutineContext): Boolean =
            (scope.coroutineContext[ScopeJobKey.KEY] as Job?)?.isActive ?: true

        @JvmStatic
        fun isDaytime(forecast: HourlyForecast, sunRise: String, sunSet: String): Boolean {
            val time = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            val sunRiseMillis = DateUtils2.parseHourMinuteToMillis(sunRise)
            val sunSetMillis = DateUtils2.parseHourMinuteToMillis(sunSet)
            // Takes the shifted time modulo one day. With sunrise parsed to 23,400,000 and sunset
            // to 66,600,000, a time of day of 43,200,000 gives true.
            val timeOfDay = time % 86400000
            // The +1 makes the exact sunrise instant count as night, and the exact sunset instant
            // is excluded as well.
            return (sunRiseMillis + 1).toLong() <= timeOfDay && timeOfDay < sunSetMillis.toLong()
        }

        @JvmStatic
        fun isLargeFontScale(context: Context) = context.resources.configuration.fontScale >= 1.3f

        @JvmStatic
        fun isNowForecast(forecast: HourlyForecast) =
            formatHourTime(forecast, true) ==
                GlobalConfig.getInstance().globalContext.getString(WeatherUiR.string._now)

        @JvmStatic
        fun isOlderThanOneHour(forecast: HourlyForecast): Boolean {
            val obsTime = forecast.observationTimeMills + forecast.timeZoneOffsetMills
            // Strictly more than 3,600,000 ms, so an observation exactly one hour old still counts
            // as "now" and not as older.
            return System.currentTimeMillis() + forecast.timeZoneOffsetMills - obsTime > 3600000L
        }

        @JvmStatic
        fun isInShortTvList(news: News): Boolean {
            if (!isPlaceholder(news)) {
                val pushEntity = RemoteConfigs.getShortTvPushContent().items.firstOrNull { it.url == news.link }
                if (pushEntity == null) {
                    val bannerEntity =
                        RemoteConfigs.getShortTvBannerContent().items.firstOrNull { it.url == news.link }
                    return bannerEntity != null
                }
                return true
            }
            return true
        }
    }
}
