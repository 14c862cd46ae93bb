/*
 * Builds and queues news push notifications. Each news image is fetched twice, at a big-layout
 * size and a small-layout size, and turned into bitmaps. Those bitmaps are laid into custom
 * RemoteViews, wrapped in a Notification with tap, button and dismiss intents, and handed to
 * FullScreenPushHelper.enqueue as a top/bottom pair. sendNewsNotifications and
 * sendSimpleNotification drive this: each loads bitmaps first, then calls buildNotification twice
 * and showNotification once, and afterwards may record the news in PushManager. A query-string
 * parser and writer and a feedback work enqueuer sit alongside, sharing no state with the
 * notification path.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elteren.news.radar.R
import com.elteren.news.radar.work.NewsMoreWork
import info.garlalix.news.R as NewsR
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import coil.ImageLoader
import androidx.core.app.NotificationManagerCompat
import coil.size.SizeResolver
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import androidx.core.content.ContextCompat
import coil.size.Dimension
import coil.size.Size
import androidx.work.OneTimeWorkRequest
import androidx.work.Data
import androidx.work.WorkManager
import okhttp3.RequestBody
import androidx.core.app.NotificationCompat
import coil.request.ImageRequest
import coil.request.ImageResult
import androidx.work.ExistingWorkPolicy
import coil.imageLoader

/**
 * The object holds no fields of its own; everything it shares lives in PushManager, AppContainer2
 * and the global context.
 */
object NewsPushHelper {
    /** The helper under the name its callers use. */
    val FALLBACK: NewsPushHelper
        get() = this

    /**
     * Resolves string resources through the global application context, so callers need not pass a
     * Context.
     */
    private fun res(id: Int): String = GlobalConfig.getInstance().globalContext.getString(id)

    /**
     * When true, both layouts show the push type label, which otherwise stays hidden.
     */
    private fun isDebugMode() = AppEnv.isDebug()

    private fun getNotificationIcon() = NotificationIcons.smallIcon()

    /** The heads-up and the collapsed view differ in nothing the layouts here hold. */
    private fun configurePushView(views: RemoteViews, headsUp: Boolean) = Unit

    /**
     * Builds the compact layout used for the collapsed and heads-up views on Android 12+ or on
     * devices flagged by DeviceUtil. buildNotification passes its pushTypeArg rather than the raw
     * push type, and passes its bigBitmap argument, which the senders here fill with the 70×48 dp
     * image from loadSmallImage. A null bitmap hides the image view. No click intents are set
     * here, so taps on this view fall to the notification's content intent.
     */
    @JvmStatic
    fun createSmallRemoteView(context: Context, news: News, bitmap: Bitmap?, pushType: String, title: CharSequence?, showReadDetail: Boolean): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout._notification_news_push_small)
        remoteViews.setTextViewText(R.id.pushTitleTv, title)
        if (bitmap == null) {
            remoteViews.setViewVisibility(R.id.pushImageIv, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.pushImageIv, View.VISIBLE)
            remoteViews.setImageViewBitmap(R.id.pushImageIv, bitmap)
        }

        // 视频标识
        remoteViews.setViewVisibility(
            R.id.ivVideoFlag,
            if (news.isVideo()) View.VISIBLE else View.GONE
        )

        // Only the unlock_add_push branch of buildNotification sets this true; there the title is
        // a hashtag tag rather than the headline.
        if (showReadDetail) {
            remoteViews.setViewVisibility(R.id.readDetailTv, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.readDetailTv, View.GONE)
        }

        if (isDebugMode()) {
            remoteViews.setViewVisibility(R.id.pushType, View.VISIBLE)
            remoteViews.setTextViewText(R.id.pushType, pushType)
        } else {
            remoteViews.setViewVisibility(R.id.pushType, View.GONE)
        }
        return remoteViews
    }

    /**
     * Assembles one notification: it picks a title by push type, fills the big layout with
     * not-interested and read-now buttons, builds two small layouts, chooses by API level which
     * the system shows, and attaches tap and dismiss intents. largeView only selects the channel.
     * ifMax marks the top (true) or bottom (false) of a pair, or null for simple pushes, and is
     * folded into every request code. smallBitmap fills the big layout and bigBitmap the small
     * ones.
     */
    @JvmStatic
    fun buildNotification(
        id: Int,
        pushType: String,
        largeView: Boolean,
        mode: PushMode,
        news: News,
        smallBitmap: Bitmap?,
        bigBitmap: Bitmap?,
        ifMax: Boolean?,
    ): Notification {
        val modeStr = if (mode == PushMode.TEST) "test" else ""
        val modeSuffixStr = if (modeStr.isEmpty()) {
            ""
        } else {
            ":$modeStr"
        }
        val pushTypeArgName = when (pushType) {
            "period_news_push" -> "period"
            "unlock_news_push" -> "unlock"
            "unlock_add_push" -> "unlock_add"
            "unlock_repush_period" -> "period_repush"
            "exit_news_push" -> "exit"
            "exit_add_push" -> "exit_add"
            else -> ""
        }
        // Example: mode TEST with "unlock_add_push" gives "unlock_add:test", and any other mode
        // gives "unlock_add"; an unlisted push type has an empty name, so TEST then yields just
        // ":test".
        val pushTypeArg = "$pushTypeArgName$modeSuffixStr"

        val context = GlobalConfig.getInstance().globalContext

        // Each title branch assigns this; only createSmallRemoteView reads it, and the big layout
        // ignores it.
        var showReadDetail = false
        val contentTitle: CharSequence? = when (pushType) {
            "exit_add_push" -> {
                showReadDetail = false
                val rawTitle = news.title
                val highlightColor = ContextCompat.getColor(context, UtilsR.color.color_primary)
                val types = listOf(
                    res(NewsR.string.tag_attention) + " ",
                    res(NewsR.string.tag_breaking) + " ",
                    res(NewsR.string.tag_see_here) + " ",
                    res(NewsR.string.tag_latest) + " ",
                )
                // The chosen tag plus its space prefixes the headline, and the span covers just
                // that prefix; for a four-character tag, type.length is 5 and indices 0–4 take the
                // primary color.
                val type = types.random()
                SpannableStringBuilder(type + rawTitle)
                    .apply {
                        setSpan(ForegroundColorSpan(highlightColor), 0, type.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            }
            "unlock_repush_period",
            "exit_news_push",
            "unlock_news_push" -> {
                showReadDetail = false
                news.title
            }
            "unlock_add_push" -> {
                // The title becomes one randomly picked hashtag-wrapped tag instead of news.title,
                // and the read-detail label is shown.
                showReadDetail = true
                listOf(
                    "#${res(NewsR.string.tag_breaking_news)}#",
                    "#${res(NewsR.string.tag_latest_news)}#",
                    "#${res(NewsR.string.tag_hot_news)}#",
                    "#${res(NewsR.string.tag_today_news)}#",
                    "#${res(NewsR.string.tag_local_news)}#"
                ).random()
            }
            else -> {
                showReadDetail = false
                news.title
            }
        }

        // This layout is always the expanded view; below Android 12 on unflagged devices it also
        // serves as the collapsed and heads-up view.
        val bigRemoteViews = RemoteViews(context.packageName, R.layout._notification_news_push_big)

        // 不感兴趣按钮
        val dot3PendingIntent = PendingIntent.getActivity(
            context,
            news.hashCode() + ifMax.hashCode(),
            context.startActivityIntent(LoginSource.NEWS_PUSH_NOT_INTERESTED) {
                // PendingIntent identity ignores extras, so the request code news.hashCode() +
                // ifMax.hashCode() keeps top and bottom apart: null hashes to 0, and true and
                // false hash differently. FLAG_UPDATE_CURRENT then rewrites the extras of any
                // matching earlier intent.
                this.putExtra(Extras.KEY_NEWS, news)
                putExtra(Extras.KEY_PUSH_TYPE, pushType)
                putExtra(Extras.KEY_PUSH_ID, id)
                putExtra(Extras.KEY_IF_MAX, ifMax)
            },
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )
        bigRemoteViews.setOnClickPendingIntent(R.id.pushNoInterestedTv, dot3PendingIntent)

        // 立即阅读按钮
        val buttonPendingIntent = PendingIntent.getActivity(
            context,
            news.id.toInt() + ifMax.hashCode(),
            context.jump(
                loginSource = LoginSource.NEWS_PUSH_PERIODIC,
                news = news,
                pushId = id,
                pushType = pushType,
                where = "button",
                ifMax = ifMax,
                pushMode = mode.name
            ),
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The read-now button and the whole-notification tap call jump() with the same arguments
        // except where ("button" or "area") and the request code base (news id versus push id).
        bigRemoteViews.setOnClickPendingIntent(R.id.pushReadNowTv, buttonPendingIntent)

        // contentTitle may carry the color span set in the exit_add_push branch.
        bigRemoteViews.setTextViewText(R.id.pushTitleTv, contentTitle)
        // 设置文本内容
        bigRemoteViews.setTextViewText(R.id.pushNoInterestedTv, res(R.string.not_interested))
        // 设置按钮文本
        bigRemoteViews.setTextViewText(R.id.pushReadNowTv, res(R.string.read_now))


        // Without an image, only pushImageIv is hidden and bgImage keeps its layout visibility;
        // with one, bgImage is hidden and the news image takes its place.
        if (smallBitmap == null) {
            bigRemoteViews.setViewVisibility(R.id.pushImageIv, View.GONE)
        } else {
            bigRemoteViews.setViewVisibility(R.id.bgImage, View.GONE)
            bigRemoteViews.setViewVisibility(R.id.pushImageIv, View.VISIBLE)
            bigRemoteViews.setImageViewBitmap(R.id.pushImageIv, smallBitmap)
        }

        // 视频标识
        bigRemoteViews.setViewVisibility(
            R.id.ivVideoFlag,
            if (news.isVideo()) View.VISIBLE else View.GONE
        )

        // Debug builds show pushTypeArg, for example "exit:test", on the big layout as well.
        if (isDebugMode()) {
            bigRemoteViews.setViewVisibility(R.id.pushType, View.VISIBLE)
            bigRemoteViews.setTextViewText(R.id.pushType, pushTypeArg)
        } else {
            bigRemoteViews.setViewVisibility(R.id.pushType, View.GONE)
        }


        // Two separate, identical small layouts are built, one for heads-up and one for collapsed
        // content, so each can be passed to configurePushView with its own flag.
        val smallHeadsUpView =
            createSmallRemoteView(
                context,
                news,
                bigBitmap,
                pushTypeArg,
                contentTitle,
                showReadDetail
            )
        val smallContentView =
            createSmallRemoteView(
                context,
                news,
                bigBitmap,
                pushTypeArg,
                contentTitle,
                showReadDetail
            )
        // Android 12 以下且非特殊设备时使用大布局
        val headsUpView =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || DeviceUtil.useSmallPushLayout()) smallHeadsUpView else bigRemoteViews
        // Same condition as headsUpView. On Android 12+ or a DeviceUtil-flagged device the small
        // layouts are used; otherwise bigRemoteViews serves the collapsed, heads-up and expanded
        // views alike.
        val contentView =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || DeviceUtil.useSmallPushLayout()) smallContentView else bigRemoteViews

        configurePushView(headsUpView, true)
        configurePushView(contentView, false)

        // 通知整体点击 Intent
        val titleClickPendingIntent = PendingIntent.getActivity(
            context,
            id + ifMax.hashCode(),
            context.jump(
                loginSource = LoginSource.NEWS_PUSH_PERIODIC,
                news = news,
                pushId = id,
                pushType = pushType,
                where = "area",
                ifMax = ifMax,
                pushMode = mode.name
            ),
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 通知被删除时的PendingIntent
        val deletePendingIntent = AndroidUtilsPush.getBroadcastPendingIntent(
            context = context,
            requestCode = id + ifMax.hashCode(),
            intent = Intent("action_push_delete").apply {
                // Dismissal extras: if_max is encoded as "y" or "n" and left out when ifMax is
                // null, as it is for every notification from sendSimpleNotification.
                putExtra("push_id", id)
                putExtra("push_type", pushType)
                putExtra("scene", mode.name)
                if (ifMax != null) {
                    putExtra("if_max", if (ifMax) "y" else "n")
                }
            }
        )
        // This is the only use of largeView, so top (false) and bottom (true) can land on
        // different channels, as PushManager decides.
        val channelId = PushManager.getChannelId(pushType, largeView)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)

        // Android 12+ 设置通知样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // DecoratedCustomViewStyle keeps the system header and icon around the custom views on
            // Android 12+.
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        notificationBuilder.setSmallIcon(getNotificationIcon()) // 设置小图标
        notificationBuilder.setColor(ContextCompat.getColor(context, UtilsR.color.push_icon_recent))
        // The group key is derived from the current time, so notifications built in different
        // milliseconds get different group keys.
        notificationBuilder.setGroup("push_${System.currentTimeMillis()}")
        // Auto-cancel removes the notification once its content intent fires.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setCustomContentView(contentView)
        notificationBuilder.setCustomBigContentView(bigRemoteViews) // 设置大内容视图
        notificationBuilder.setCustomHeadsUpContentView(headsUpView)
        notificationBuilder.setContentTitle(news.title)
        notificationBuilder.setContentIntent(titleClickPendingIntent)
        notificationBuilder.setDeleteIntent(deletePendingIntent)
        // 2 and 1 are NotificationCompat.PRIORITY_MAX and VISIBILITY_PUBLIC, so the content is not
        // hidden on the lock screen and pre-channel devices may show it heads-up.
        notificationBuilder.setPriority(2)
        notificationBuilder.setVisibility(1)

        return notificationBuilder.build()
    }

    /**
     * Packs the pair and a PushResend into a PushWorkData and passes it to
     * FullScreenPushHelper.enqueue; no notification is posted to the system from this method.
     * resendId and resentNews describe the bottom item that PushResend refers to.
     */
    @JvmStatic
    fun showNotification(
        context: Context,
        id: Int,
        topNotification: Notification,
        bottomNotification: Notification,
        pushType: String,
        news: News,
        mode: PushMode,
        resendId: Int,
        resentNews: News,
    ) {
        // When notifications are disabled, nothing is enqueued and the caller is not told.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        val resend = PushResend(
            pushType = pushType,
            news = news,
            topId = id,
            resendNews = resentNews,
            resendId = resendId,
            mode = mode
        )

        // For unlock_repush_period, the topNotification argument is ignored and the bottom one
        // fills both slots.
        if (pushType == "unlock_repush_period") {
            // 回访推送上下都使用下方通知
            FullScreenPushHelper.enqueue(
                PushWorkData(
                    id = id,
                    pushType = pushType,
                    topNotification = bottomNotification,
                    bottomNotification = bottomNotification,
                    resend = resend,
                    resendId = resendId,
                )
            )
        } else {
            // 双通知，一个上面一个下面
            FullScreenPushHelper.enqueue(
                PushWorkData(
                    id = id,
                    pushType = pushType,
                    topNotification = topNotification,
                    bottomNotification = bottomNotification,
                    resend = resend,
                    resendId = resendId,
                )
            )
        }
    }

    /**
     * Queues NewsMoreWork, tagged with type, with the feedback as input data. The unique name is
     * type followed by newsId; for example, type "x" and id 42 give "x42". REPLACE cancels any
     * pending or running work under that name, so only the latest feedback per type and news item
     * remains.
     */
    @JvmStatic
    fun enqueueNewsFeedback(newsId: Long, sourceId: Long, type: String, feedback: String) {
        val requestBuilder = OneTimeWorkRequest.Builder(NewsMoreWork::class.java).addTag(type)
        val map = HashMap<String, Any>()
        map["news_id"] = newsId
        map["source_id"] = sourceId
        map["feedback"] = feedback
        map["type"] = type
        val data = Data(map)
        Data.toByteArrayInternal(data)
        val request = requestBuilder.setInputData(data).build()
        WorkManager.getInstance(GlobalConfig.getInstance().globalContext).beginUniqueWork(type + newsId, ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    // 名与值交替存放，没有值时为 null
    @JvmStatic
    fun parseQueryNamesAndValues(query: String): ArrayList<String?> {
        val result = ArrayList<String?>()
        var pos = 0
        // The loop runs once past the last '&', so every query yields at least one pair: "a=1&b"
        // gives [a, 1, b, null], "" gives ["", null], and "a&" gives [a, null, "", null].
        while (pos <= query.length) {
            var ampersand = query.indexOf('&', pos)
            if (ampersand == -1) {
                ampersand = query.length
            }
            val equals = query.indexOf('=', pos)
            // An '=' found after the next '&' belongs to a later pair, so this pair gets a null
            // value; "a&b=2" gives [a, null, b, 2]. Only the first '=' splits, so "k=a=b" gives
            // [k, a=b].
            if (equals != -1 && equals <= ampersand) {
                result.add(query.substring(pos, equals))
                result.add(query.substring(equals + 1, ampersand))
            } else {
                result.add(query.substring(pos, ampersand))
                result.add(null)
            }
            pos = ampersand + 1
        }
        return result
    }

    /**
     * Reverses parseQueryNamesAndValues: it reads the list as name/value pairs, so the list must
     * have an even size or list[i + 1] throws. A null value writes the bare name, so [a, 1, b,
     * null] gives "a=1&b". out is not cleared, and '&' is written only between this list's pairs.
     */
    @JvmStatic
    fun appendQueryString(list: ArrayList<String?>, out: StringBuilder) {
        for (i in 0 until list.size step 2) {
            val name = list[i]
            val value = list[i + 1]
            if (i > 0) {
                out.append('&')
            }
            out.append(name)
            if (value != null) {
                out.append('=')
                out.append(value)
            }
        }
    }

    /**
     * Sizes the image for the big layout by API level: 272×144 dp with 12 dp corners on 33+,
     * 312×144 dp with 12 dp corners on 31–32, and 360×144 dp with square corners below. The result
     * is null in the same cases as fetchBitmap.
     */
    suspend fun loadLargeImage(
        context: Context,
        image: String?,
    ): Bitmap? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13
            fetchBitmap(
                context = context,
                url = image,
                width = DisplayUtil.dpToPx(272).toInt(),
                height = DisplayUtil.dpToPx(144).toInt(),
                cornerRadius = DisplayUtil.dpToPx(12)
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {    // 12 或者 12L
            fetchBitmap(
                context = context,
                url = image,
                width = DisplayUtil.dpToPx(312).toInt(),
                height = DisplayUtil.dpToPx(144).toInt(),
                cornerRadius = DisplayUtil.dpToPx(12)
            )
        } else {    // 12 以下
            fetchBitmap(
                context = context,
                url = image,
                width = DisplayUtil.dpToPx(360).toInt(),
                height = DisplayUtil.dpToPx(144).toInt(),
                cornerRadius = 0f
            )
        }
    }

    // 加载网络图片并转换为 Bitmap
    suspend fun fetchBitmap(
        context: Context,
        url: String?,
        width: Int,
        height: Int,
        cornerRadius: Float,
    ): Bitmap? {
        // A null or empty url returns null without any request; buildNotification then hides the
        // image view.
        if (url.isNullOrEmpty()) return null
        val userAgent = getUserAgent()
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.data(url)
        requestBuilder.addHeader("User-Agent", userAgent)
        requestBuilder.transformations(listOf<Transformation>(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius)))
        // A fixed SizeResolver makes Coil load for exactly this target box rather than for a view
        // or the source size.
        requestBuilder.size(SizeResolver(Size(Dimension(width), Dimension(height))))
        requestBuilder.allowConversionToBitmap(true)
        val request = requestBuilder.build()
        val imageLoader: ImageLoader = context.imageLoader
        // execute suspends until the request finishes; a failed request yields a result whose
        // drawable may be null, which returns null next.
        val result: ImageResult = coroutineScope { imageLoader.execute(request) }

        val drawable: Drawable = result.drawable ?: return null
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // A BitmapDrawable whose bitmap already has its intrinsic size is returned as is;
        // otherwise it is rescaled, with filtering, to the intrinsic size.
        if (drawable is BitmapDrawable) {
            val source = drawable.bitmap ?: return null
            if (intrinsicWidth == source.width && intrinsicHeight == source.height) {
                return source
            }
            return Bitmap.createScaledBitmap(source, intrinsicWidth, intrinsicHeight, true)
        }
        // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size. Their
        // bounds are saved and restored afterwards so the drawable is left as it was found.
        val bounds: Rect = drawable.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        drawable.draw(Canvas(bitmap))
        drawable.setBounds(left, top, right, bottom)
        return bitmap
    }

    /**
     * Takes the same path as the large image at 70×48 dp with 4 dp corners; buildNotification
     * shows this bitmap in the small layouts.
     */
    suspend fun loadSmallImage(
        context: Context,
        image: String?,
    ): Bitmap? {
        return fetchBitmap(
            context = context,
            url = image,
            width = DisplayUtil.dpToPx(70).toInt(),
            height = DisplayUtil.dpToPx(48).toInt(),
            cornerRadius = DisplayUtil.dpToPx(4)
        )
    }

    /**
     * Posts a paired push. Both ids are reserved up front, and the top is built with ifMax true
     * and largeView false, the bottom with ifMax false and largeView true. Without backupNews, the
     * bottom repeats the top news with its bitmaps and only that news is marked recently shown.
     */
    suspend fun sendNewsNotifications(news: News, backupNews: News?, pushType: String, pushMode: PushMode) {
        val context = GlobalConfig.getInstance().globalContext

        val topId = AppContainer2.getInstance().getPushId()
        val bottomId = AppContainer2.getInstance().getPushId()
        // Both bitmaps come from the same bigImage URL; the large one goes into the smallBitmap
        // slot (big layout) and the small one into bigBitmap (small layouts).
        val topLargeBitmap = loadLargeImage(context, news.bigImage)
        val topSmallBitmap = loadSmallImage(context, news.bigImage)
        val topNotification = buildNotification(
            topId,
            pushType,
            false,
            pushMode,
            news,
            topLargeBitmap,
            topSmallBitmap,
            true,
        )

        if (backupNews == null) {
            val bottomNotification = buildNotification(
                bottomId,
                pushType,
                true,
                pushMode,
                news,
                topLargeBitmap,     // 使用和top一样的图片
                topSmallBitmap,
                false,
            )
            // The top-to-bottom id pairing is stored before showNotification queues the pair.
            PushManager.pairedPushIds.put(topId, bottomId)
            showNotification(
                context,
                topId,
                topNotification,
                bottomNotification,
                pushType,
                news,
                pushMode,
                bottomId,
                news,
            )

            PushManager.putNewsRecentShown(news = news)
            return
        }

        // The bottom uses backupNews's own images and title, and backupNews becomes the resend
        // news; both news items are marked recently shown.
        val bottomLargeBitmap = loadLargeImage(context, backupNews.bigImage)
        val bottomSmallBitmap = loadSmallImage(context, backupNews.bigImage)

        val bottomNotification = buildNotification(
            bottomId,
            pushType,
            true,
            pushMode,
            backupNews,
            bottomLargeBitmap,
            bottomSmallBitmap,
            false,
        )
        PushManager.pairedPushIds.put(topId, bottomId)
        showNotification(
            context,
            topId,
            topNotification,
            bottomNotification,
            pushType,
            news,
            pushMode,
            bottomId,
            backupNews
        )
        PushManager.putNewsRecentShown(news = news)
        PushManager.putNewsRecentShown(news = backupNews)
    }

    /**
     * Posts one news item as both top and bottom with ifMax null, so both share newId, have equal
     * request codes and carry no if_max extra on dismissal; no pairing is stored. For
     * unlock_add_push, exit_add_push and unlock_repush_period the caller's id is reused; otherwise
     * a fresh one is taken.
     */
    suspend fun sendSimpleNotification(
        news: News,
        pushType: String,
        pushMode: PushMode,
        id: Int,
    ) {
        val isUnlockAddPush = pushType == "unlock_add_push"
                || pushType == "exit_add_push"
        val isUnlockRepush = pushType == "unlock_repush_period"
        val newId =
            if (isUnlockAddPush || isUnlockRepush) id else AppContainer2.getInstance().getPushId()
        val context = GlobalConfig.getInstance().globalContext

        val largeImage = loadLargeImage(context, news.bigImage)
        val smallImage = loadSmallImage(context, news.bigImage)

        val topNotification = buildNotification(
            id = newId,
            pushType = pushType,
            largeView = false,
            mode = pushMode,
            news = news,
            smallBitmap = largeImage,
            bigBitmap = smallImage,
            ifMax = null
        )
        val bottomNotification = buildNotification(
            id = newId,
            pushType = pushType,
            largeView = true,
            mode = pushMode,
            news = news,
            smallBitmap = largeImage,
            bigBitmap = smallImage,
            ifMax = null
        )

        showNotification(
            context = context,
            id = newId,
            topNotification = topNotification,
            bottomNotification = bottomNotification,
            pushType = pushType,
            news = news,
            mode = pushMode,
            resendId = newId,
            resentNews = news
        )

        // isUnlockAddPush also covers exit_add_push, so that type is likewise not recorded.
        if (!isUnlockAddPush && !isUnlockRepush) {
            // 追加推送和回访推送的新闻不记入最近展示
            PushManager.putNewsRecentShown(news)
        }
    }

}
