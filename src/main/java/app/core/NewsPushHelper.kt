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
import app.core.A90
import coil.ImageLoader as Aa0
import app.core.Be
import app.core.Cn
import androidx.core.app.NotificationManagerCompat as F40
import coil.size.SizeResolver as Ga0
import coil.transform.RoundedCornersTransformation as He0
import app.core.Im0
import coil.transform.Transformation as Ir0
import app.core.J80
import androidx.core.content.ContextCompat as Jl
import app.core.KJ
import coil.size.Dimension as Kr
import app.core.Lj
import coil.size.Size as Lk0
import app.core.MJ
import app.core.Mm
import androidx.work.OneTimeWorkRequest.Builder as N50
import app.core.NA0
import androidx.work.OneTimeWorkRequest as O50
import app.core.PJ
import app.core.Ru0
import app.core.SH
import app.core.Uy
import app.core.Vu
import app.core.WX
import app.core.Wl
import app.core.XX
import androidx.work.Data as Xo
import app.core.Yd
import app.core.Yy0
import androidx.work.WorkManager as Yz0
import okhttp3.RequestBody as bd0
import app.core.g50
import app.core.l60
import androidx.core.app.NotificationCompat.Builder as m40
import app.core.o10
import androidx.core.app.NotificationCompat.DecoratedCustomViewStyle as o40
import app.core.o9
import app.core.qd
import app.core.qi0
import coil.request.ImageRequest.Builder as sJ
import app.core.si
import app.core.u2
import coil.request.ImageResult as uJ
import androidx.work.ExistingWorkPolicy
import coil.imageLoader

object NewsPushHelper : Wl, Lj, o9, Vu, g50, SuccessContinuation<Void, Boolean>, J80, Cn, XX, si {

    @JvmStatic
    fun wrapHtml(element: Yy0, html: String): String {
        // Only the literal two-char sequences are replaced: backslash-u003C, backslash-n (removed)
        // and backslash-quote. Real newlines stay. The next substring then drops the first and
        // last char, so input shorter than 2 chars throws.
        val unescaped = html.replace("\\u003C", "<").replace("\\n", "").replace("\\\"", "\"")
        // 去掉首尾引号
        val content = unescaped.substring(1, unescaped.length - 1)
        // b through e fill %d slots, so each must be an integer type or String.format throws.
        return String.format(
            "<html id=\"%s\" data-rect=\"%d,%d,%d,%d\">%s</html>",
            element.a,
            element.b,
            element.c,
            element.d,
            element.e,
            content
        )
    }

    @JvmStatic
    fun logPurchases() {
        if (Mm.b(NewsPushHelper::class.java)) return
        try {
            if (Mm.b(this)) return
            try {
                val purchases = qi0.n()
                val cachedDetails = if (!Mm.b(KJ::class.java)) {
                    try {
                        KJ.w
                    } catch (e: Throwable) {
                        Mm.a(KJ::class.java, e)
                        null
                    }
                } else {
                    null
                }
                // Entries go to MJ.e before the clear. Swapping the two steps would hand over an
                // emptied collection whenever qi0.n() returns the same one.
                MJ.e(purchases, cachedDetails)
                qi0.n().clear()
            } catch (e: Throwable) {
                Mm.a(this, e)
            }
        } catch (e: Throwable) {
            Mm.a(NewsPushHelper::class.java, e)
        }
    }

    // mask 中置位的参数取默认值
    @JvmStatic
    fun percentEncode(pos: Int, limit: Int, mask: Int, input: String, encodeSet: String): String {
        // Bits 1 and 2 swap pos and limit for 0 and input.length. A set bit 8, 0x10, 0x20 or 0x40
        // makes alreadyEncoded, strict, plusIsSpace or unicodeAllowed false, and a clear bit makes
        // it true. Bit 4 is never read here.
        val start = if (mask and 1 != 0) 0 else pos
        val end = if (mask and 2 != 0) input.length else limit
        val alreadyEncoded = mask and 8 == 0
        val strict = mask and 0x10 == 0
        val plusIsSpace = mask and 0x20 == 0
        val unicodeAllowed = mask and 0x40 == 0
        var i = start
        while (i < end) {
            val codePoint = input.codePointAt(i)
            // This is the fast scan: it stops at the first code point that would be dropped or
            // rewritten. If none is found, no output buffer is created and the plain substring is
            // returned at the end.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed)
                && !encodeSet.contains(codePoint.toChar())
                && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncoded(i, end, input)))
                && (codePoint != 43 || !plusIsSpace)
            ) {
                i += Character.charCount(codePoint)
                continue
            }
            val out = Yd()
            // Everything before the first changed code point is copied unchanged, and the rest is
            // rebuilt one code point at a time.
            out.E(start, i, input)
            var encodedCharBuffer: Yd? = null
            while (i < end) {
                val current = input.codePointAt(i)
                // In alreadyEncoded mode, tab, LF, FF and CR are silently dropped rather than
                // escaped.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    if (current == 43 && plusIsSpace) {
                        // A '+' in plusIsSpace mode stays literal in alreadyEncoded mode, because
                        // it already means a space there. Otherwise it is escaped as "%2B".
                        out.F(if (alreadyEncoded) "+" else "%2B")
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                        && !encodeSet.contains(current.toChar())
                        && (current != 37 || alreadyEncoded && (!strict || isPercentEncoded(i, end, input)))
                    ) {
                        // This test has to stay identical to the fast scan above, or the two loops
                        // would disagree on which characters pass through.
                        out.G(current)
                    } else {
                        // The scratch buffer is created only when the first escape is needed, then
                        // reused. The inner loop drains it each time, so no bytes carry over.
                        val buffer = encodedCharBuffer ?: Yd().also { encodedCharBuffer = it }
                        buffer.G(current)
                        while (!buffer.exhausted()) {
                            val byteValue = buffer.readByte().toInt()
                            val hexDigits = SH.k
                            // Each byte becomes '%' plus two table entries, high nibble then low.
                            // Byte 0xC3 gives '%', hexDigits[12], hexDigits[3].
                            out.v(37)
                            out.v(hexDigits[(byteValue and 0xff) shr 4 and 0xf].code)
                            out.v(hexDigits[byteValue and 0xf].code)
                        }
                    }
                }
                i += Character.charCount(current)
            }
            return out.readUtf8()
        }
        // Nothing needed escaping, so only the [start, end) slice comes back.
        return input.substring(start, end)
    }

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
        // The label is the short type name plus ":test" in TEST mode. "unlock_add_push" in TEST
        // gives "unlock_add:test", and an unknown type gives "" or ":test".
        val pushTypeArg = "$pushTypeArgName$modeSuffixStr"

        val context = GlobalConfig.getInstance().globalContext

        var showReadDetail = false
        // Only unlock_add_push shows the read-detail label, and its title is a random hashtag, not
        // the news title. The builder's own title on notificationBuilder.d stays news.title in
        // every case.
        val contentTitle: CharSequence? = when (pushType) {
            "exit_add_push" -> {
                showReadDetail = false
                val rawTitle = news.title
                val highlightColor = Jl.getColor(context, UtilsR.color.color_primary)
                val types = listOf(
                    res(NewsR.string.tag_attention) + " ",
                    res(NewsR.string.tag_breaking) + " ",
                    res(NewsR.string.tag_see_here) + " ",
                    res(NewsR.string.tag_latest) + " ",
                )
                val type = types.random()
                SpannableStringBuilder(type + rawTitle)
                    .apply {
                        // Only the random prefix, including its trailing space, is colored. The
                        // news title after it keeps the default color.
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

        // Each PendingIntent adds ifMax.hashCode(), which is 0 for null, 1231 for true and 1237
        // for false. That keeps the top and bottom notification of one news item on different
        // request codes. With FLAG_UPDATE_CURRENT, a matching code would overwrite the other's
        // extras.
        val bigRemoteViews = RemoteViews(context.packageName, R.layout._notification_news_push_big)

        // 不感兴趣按钮
        val dot3PendingIntent = PendingIntent.getActivity(
            context,
            news.hashCode() + ifMax.hashCode(),
            context.startActivityIntent(LoginSource.NEWS_PUSH_NOT_INTERESTED) {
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
        bigRemoteViews.setOnClickPendingIntent(R.id.pushReadNowTv, buttonPendingIntent)

        bigRemoteViews.setTextViewText(R.id.pushTitleTv, contentTitle)
        // 设置文本内容
        bigRemoteViews.setTextViewText(R.id.pushNoInterestedTv, res(R.string.not_interested))
        // 设置按钮文本
        bigRemoteViews.setTextViewText(R.id.pushReadNowTv, res(R.string.read_now))


        // smallBitmap fills the big layout and bigBitmap fills the small layouts. Callers pass the
        // loadLargeImage result as smallBitmap. bgImage is hidden only when an image is shown.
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

        if (isDebugMode()) {
            bigRemoteViews.setViewVisibility(R.id.pushType, View.VISIBLE)
            bigRemoteViews.setTextViewText(R.id.pushType, pushTypeArg)
        } else {
            bigRemoteViews.setViewVisibility(R.id.pushType, View.GONE)
        }


        // Two separate instances are built so that configurePushView(…, true) and
        // configurePushView(…, false) each work on their own view.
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
        val deletePendingIntent = AndroidUtils.getBroadcastPendingIntent(
            context = context,
            requestCode = id + ifMax.hashCode(),
            intent = Intent("action_push_delete").apply {
                // if_max is left out entirely when ifMax is null, so receivers must treat it as
                // optional.
                putExtra("push_id", id)
                putExtra("push_type", pushType)
                putExtra("scene", mode.name)
                if (ifMax != null) {
                    putExtra("if_max", if (ifMax) "y" else "n")
                }
            }
        )
        val channelId = PushManager.getChannelId(pushType, largeView)
        val notificationBuilder = m40(context, channelId)

        // Android 12+ 设置通知样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setStyle(o40())
        }
        notificationBuilder.setSmallIcon(getNotificationIcon()) // 设置小图标
        notificationBuilder.setColor(Jl.getColor(context, UtilsR.color.push_icon_recent))
        notificationBuilder.setGroup("push_${System.currentTimeMillis()}")
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setCustomContentView(contentView)
        notificationBuilder.setCustomBigContentView(bigRemoteViews) // 设置大内容视图
        notificationBuilder.setCustomHeadsUpContentView(headsUpView)
        notificationBuilder.setContentTitle(news.title)
        notificationBuilder.setContentIntent(titleClickPendingIntent)
        notificationBuilder.setDeleteIntent(deletePendingIntent)
        notificationBuilder.setPriority(2)
        notificationBuilder.setVisibility(1)

        return notificationBuilder.build()
    }

    @JvmStatic
    fun isPercentEncoded(pos: Int, limit: Int, input: String): Boolean {
        val end = pos + 2
        // Both hex digits must lie before limit. With "%4" at the end of the range this is false,
        // and the '%' itself gets escaped.
        return end < limit && input[pos] == '%' && Ru0.q(input[pos + 1]) != -1 && Ru0.q(input[end]) != -1
    }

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
        if (!F40.from(context).areNotificationsEnabled()) return
        val resend = PushResend(
            pushType = pushType,
            news = news,
            topId = id,
            resendNews = resentNews,
            resendId = resendId,
            mode = mode
        )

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

    // mask 中置位的参数取默认值
    @JvmStatic
    fun percentDecode(pos: Int, limit: Int, mask: Int, input: String): String {
        // The bits mean the same as in percentEncode. Bit 4 here makes plusIsSpace false, and a
        // clear bit makes it true.
        val start = if (mask and 1 != 0) 0 else pos
        val end = if (mask and 2 != 0) input.length else limit
        val plusIsSpace = mask and 4 == 0
        var i = start
        while (i < end) {
            val c = input[i]
            if (c != '%' && (c != '+' || !plusIsSpace)) {
                i++
                continue
            }
            val out = Yd()
            out.E(start, i, input)
            while (i < end) {
                val codePoint = input.codePointAt(i)
                // A '%' needs two more characters inside the range. Example: "a%20b+c" with
                // plusIsSpace decodes to "a b c".
                if (codePoint == 37 && i + 2 < end) {
                    val high = Ru0.q(input[i + 1])
                    val low = Ru0.q(input[i + 2])
                    if (high != -1 && low != -1) {
                        out.v((high shl 4) + low)
                        // This advances past '%' and both digits, three chars in all, because '%'
                        // is one char.
                        i = Character.charCount(codePoint) + i + 2
                        continue
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    out.v(32)
                    i++
                    continue
                }
                // A '%' without two valid digits, or near the end, is copied through literally
                // instead of failing.
                out.G(codePoint)
                i += Character.charCount(codePoint)
            }
            return out.readUtf8()
        }
        return input.substring(start, end)
    }

    @JvmStatic
    fun enqueueNewsFeedback(newsId: Long, sourceId: Long, type: String, feedback: String) {
        val requestBuilder = N50(NewsMoreWork::class.java).addTag(type)
        val map = HashMap<String, Any>()
        map["news_id"] = newsId
        map["source_id"] = sourceId
        map["feedback"] = feedback
        map["type"] = type
        val data = Xo(map)
        Xo.toByteArrayInternal(data)
        val request = requestBuilder.setInputData(data).build()
        // The unique work name is type followed by newsId: type "like" and id 42 give "like42".
        Yz0.getInstance(GlobalConfig.getInstance().globalContext).beginUniqueWork(type + newsId, ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    @JvmStatic
    fun startPurchaseLogging(context: Context) {
        if (Mm.b(NewsPushHelper::class.java)) return
        try {
            if (PJ.i("com.android.billingclient.api.Purchase") == null) return
            // Locking on KJ.x makes the check of the started flag and its set one step. Only the
            // first caller runs qi0.k(context).
            val billingClient: KJ? = synchronized(KJ.x) {
                val started: AtomicBoolean? = if (!Mm.b(KJ::class.java)) {
                    try {
                        KJ.s
                    } catch (e: Throwable) {
                        Mm.a(KJ::class.java, e)
                        null
                    }
                } else {
                    null
                }
                // If Mm.b blocks reading KJ.s, the flag is null and `!!` throws. The outer catch
                // hands that to Mm.a, and nothing more happens.
                if (started!!.get()) {
                    KJ.a()
                } else {
                    qi0.k(context)
                    var startedFlag: AtomicBoolean? = null
                    if (!Mm.b(KJ::class.java)) {
                        try {
                            startedFlag = KJ.s
                        } catch (e: Throwable) {
                            Mm.a(KJ::class.java, e)
                        }
                    }
                    startedFlag!!.set(true)
                    KJ.a()
                }
            }
            if (billingClient != null && qi0.p().get()) {
                if (MJ.d()) {
                    if (!Mm.b(billingClient)) {
                        try {
                            billingClient.c(u2(billingClient, 23))
                        } catch (e: Throwable) {
                            Mm.a(billingClient, e)
                        }
                    }
                } else {
                    billingClient.b()
                }
            }
        } catch (e: Throwable) {
            Mm.a(NewsPushHelper::class.java, e)
        }
    }

    // 名与值交替存放，没有值时为 null
    @JvmStatic
    fun parseQueryNamesAndValues(query: String): ArrayList<String?> {
        val result = ArrayList<String?>()
        var pos = 0
        // The `<=` makes an empty query give ["", null], and a trailing '&' add one more "" / null
        // pair.
        while (pos <= query.length) {
            var ampersand = query.indexOf('&', pos)
            if (ampersand == -1) {
                ampersand = query.length
            }
            val equals = query.indexOf('=', pos)
            // Only an '=' before the next '&' belongs to this pair. "a=1&b" gives ["a", "1", "b",
            // null], and "a&b=2" gives ["a", null, "b", "2"].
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

    @JvmStatic
    fun appendQueryString(list: ArrayList<String?>, out: StringBuilder) {
        // The list must alternate name and value with an even size, or list[i + 1] throws. The
        // output of parseQueryNamesAndValues rebuilds "a=1&b" unchanged.
        for (i in 0 until list.size step 2) {
            val name = list[i]
            val value = list[i + 1]
            if (i > 0) {
                out.append('&')
            }
            out.append(name)
            // A null value writes the bare name with no '='. An empty string value writes "name=".
            if (value != null) {
                out.append('=')
                out.append(value)
            }
        }
    }

    override fun a(): Long {
        // Elapsed time since boot, counting deep sleep, is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    override fun c(resultCode: Int, data: Serializable?) {
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged. Success codes and unknown codes return silently.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            return
        }
        // data must be a Throwable or null here, or the cast throws.
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    override fun construct(): Any {
        // Keys must be mutually comparable, and null keys are rejected. Iteration is in key order
        // and safe during concurrent changes.
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun convert(value: Any?): Any? {
        // null passes through. Any value that is not a bd0 throws ClassCastException.
        return value as bd0?
    }

    override fun e(data: Any, file: File, options: l60): Boolean {
        val buffer = data as ByteBuffer
        // An IOException is reported as false rather than rethrown.
        return try {
            Be.a(buffer, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", 3)
            false
        }
    }

    override fun h(container: Uy): Any {
        val executor = container.d(A90(qd::class.java, Executor::class.java))
        return NA0.l(executor as Executor)
    }

    suspend fun loadLargeImage(
        context: Context,
        image: String?,
    ): Bitmap? {
        // Width follows the OS layout limit: 272 dp on 13+, 312 dp on 12/12L, 360 dp below.
        // Rounded corners apply only from 12 on, and the height is 144 dp throughout.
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
        // A null or empty url returns null without building a request.
        if (url.isNullOrEmpty()) return null
        val userAgent = getUserAgent()
        val requestBuilder = sJ(context)
        requestBuilder.data(url)
        requestBuilder.addHeader("User-Agent", userAgent)
        requestBuilder.transformations(listOf<Ir0>(He0(cornerRadius, cornerRadius, cornerRadius, cornerRadius)))
        requestBuilder.size(Ga0(Lk0(Kr(width), Kr(height))))
        requestBuilder.allowConversionToBitmap(true)
        val request = requestBuilder.build()
        val imageLoader: Aa0 = context.imageLoader
        val result: uJ = coroutineScope { imageLoader.execute(request) }

        val drawable: Drawable = result.drawable ?: return null
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (drawable is BitmapDrawable) {
            val source = drawable.bitmap ?: return null
            // A bitmap already at its intrinsic size is returned as is. Otherwise it is rescaled,
            // for example when its density differs from the display's.
            if (intrinsicWidth == source.width && intrinsicHeight == source.height) {
                return source
            }
            return Bitmap.createScaledBitmap(source, intrinsicWidth, intrinsicHeight, true)
        }
        val bounds: Rect = drawable.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // A drawable with no intrinsic size reports -1, and createBitmap then throws.
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        drawable.draw(Canvas(bitmap))
        // The original bounds are restored so that other holders of this drawable keep their
        // layout after it is rendered.
        drawable.setBounds(left, top, right, bottom)
        return bitmap
    }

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

    suspend fun sendNewsNotifications(news: News, backupNews: News?, pushType: String, pushMode: PushMode) {
        val context = GlobalConfig.getInstance().globalContext

        // Both ids are taken before any image load, so the pair stays fixed even while the loads
        // suspend.
        val topId = AppContainer2.getInstance().getPushId()
        val bottomId = AppContainer2.getInstance().getPushId()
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

        // Without a backup, the bottom notification repeats the top news and bitmaps, and the
        // resend news is that same news.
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
            // The pairing is recorded before the notifications are enqueued.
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

    override fun r(factory: o10): WX {
        return Im0(factory.b(Uri::class.java, ParcelFileDescriptor::class.java), 0)
    }

    suspend fun sendSimpleNotification(
        news: News,
        pushType: String,
        pushMode: PushMode,
        id: Int,
    ) {
        val isUnlockAddPush = pushType == "unlock_add_push"
                || pushType == "exit_add_push"
        val isUnlockRepush = pushType == "unlock_repush_period"
        // Add and repush pushes keep the caller's id. Other types draw a fresh one. Both
        // notifications share that id and a null ifMax, so their PendingIntent request codes
        // match.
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

        if (!isUnlockAddPush && !isUnlockRepush) {
            // 追加推送和回访推送的新闻不记入最近展示
            PushManager.putNewsRecentShown(news)
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // The incoming result is ignored, and an already completed task with true is always
        // returned.
        return Tasks.forResult(true)
    }
}
