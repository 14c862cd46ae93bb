/*
 * Groups unrelated helpers behind one class that implements many callback interfaces, most of them
 * as no-ops or one-line delegations. The companion holds byte-level parsers, view-text collectors,
 * a lazily built shared Coil ImageLoader and builders for Intents that open SplashActivity. The
 * parsers are a binary search over newline-separated rules and Base64 and hex decoders; the
 * collectors build lowercase token lists. The instance methods include a recursive text collector,
 * which companion helpers reach through sharedInstance, a codeword writer for the Xu context, a
 * settings JSON parser and a handler that clears pushed notifications for read news. Crash-guarded
 * helpers first ask CrashShieldHandler whether they are ignored, and they report any Throwable to
 * it, returning null or false instead of throwing.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News
import java.util.Locale
import java.util.concurrent.Executors
import org.json.JSONObject
import coil.ImageLoader
import coil.Coil
import app.core.BitmapSink as BitmapPool
import app.core.CrashSettings as vi0
import app.core.CurrentTimeProvider as AnalyticsEvent
import app.core.DataMatrixContext as Xu
import app.core.DataMatrixEncoder as TextHandler
import app.core.DataMatrixLookAhead as Tc
import app.core.ValueProvider as ResultListener
import app.core.FeatureFlagData as Ep
import app.core.ImageReadyCallback as ViewCallback
import app.core.LoadStateCallback as ErrorListener
import app.core.MapConstructor as InstanceCreator
import app.core.SafeLoggingExecutor as zf0
import com.airbnb.lottie.parser.PathParser
import com.airbnb.lottie.parser.moshi.JsonReader
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * 新闻工具类
 */
class NewsUtils : AdChainCallbacks,AdEventListener,ErrorListener,ViewCallback,InstanceCreator,
    ResultListener, SettingsParser, NewsItemListener, TextHandler {


    /**
     * The ad, image and chain callbacks in this block ignore their events.
     */
    override fun onAdLoaded(ad: Ad) {
    }

    override fun onImageReady(bitmap: Bitmap, sink: BitmapPool) {
    }

    override fun onAdFailed(ad: Ad, adError: AdError2) {
    }

    override fun onAdMobChainsSelected(selectedAdMobChains: ArrayList<*>) {
    }

    override fun onAdShown(ad: Ad) {
    }

    // 静态变量
    companion object {
        /**
         * Receiver for collectTexts calls made from companion helpers, and the key checked and
         * reported to CrashShieldHandler inside containsAnyKeyword's loop.
         */
        val sharedInstance = NewsUtils()
        /**
         * Used only as the monitor in getOrCreateAdService.
         */
        val sharedLock = NewsUtils()
        /**
         * Volatile so that the unlocked read in getOrCreateAdService sees a loader published
         * inside the lock.
         */
        @Volatile
        var adService: ImageLoader? = null
        val fourthInstance = NewsUtils()
        val fifthInstance = NewsUtils()
        val thirdInstance = NewsUtils()
        var firstInstance: NewsUtils? = null
        var secondInstance: NewsUtils? = null
        // 静态函数
        fun searchSuffixRule(bs: ByteArray, bs1: Array<ByteArray>, i: Int): String? {
            // Binary search over bs, which must hold one rule per line, every line ended by '\n'
            // and lines sorted by unsigned bytes. The key is the labels bs1[i..] joined with dots.
            // It returns the matching line decoded as UTF-8, or null; count and limit are byte
            // offsets bounding the remaining range.
            var count = 0
            var limit = bs.size
            while (count < limit) {
                // The midpoint is a byte offset that may land inside a line. The backward scan
                // moves to that line's start, reaching -1 for the first line so that start becomes
                // 0.
                var center: Int =
                    (count + limit) / 2
                // Go left until we find the beginning of the line.
                while (center > -1 && bs[center].toInt() != '\n'.code.toByte()
                        .toInt()
                ) center--

                // Read the line we found.
                val start = center + 1
                // Starting at 1 assumes a line is at least one byte long, and the scan needs a
                // '\n' after every line, including the last.
                var end = 1
                while (bs[start + end].toInt() != '\n'.code.toByte()
                        .toInt()
                ) end++
                val lineEnd = start + end
                val lineLength = lineEnd - start

                // 逐字节比较域名标签与当前规则
                var labelIndex = i
                // expectDot makes the next key byte a '.' placed between labels. labelByteIndex is
                // then set to -1 so that the increment after the dot brings it back to 0.
                var expectDot = false
                var labelByteIndex = 0
                var byteIndex = 0
                var charDiff: Int
                while (true) {
                    val c = if (expectDot) {
                        expectDot = false
                        '.'.code
                    } else {
                        // Both sides are compared as unsigned 0–255 values, matching the order the
                        // search relies on.
                        bs1[labelIndex][labelByteIndex].toInt() and 0xff
                    }
                    val charData = bs[start + byteIndex].toInt() and 0xff
                    charDiff = c - charData
                    if (charDiff != 0) {
                        break
                    }
                    byteIndex++
                    labelByteIndex++
                    if (byteIndex == lineLength) {
                        // The whole rule line matched as a prefix of the key.
                        break
                    }
                    if (bs1[labelIndex].size == labelByteIndex) {
                        // 当前标签已比较完，转到下一个标签，并先比较一个点
                        if (labelIndex == bs1.size - 1) {
                            // The last label is used up, so the key is a prefix of the line.
                            break
                        }
                        labelIndex++
                        expectDot = true
                        labelByteIndex = -1
                    }
                }

                // If the key sorts before this line, the search keeps the lower part ending at
                // center; if it sorts after, the search continues past this line's '\n'.
                if (charDiff < 0) {
                    limit = center
                } else if (charDiff > 0) {
                    count = lineEnd + 1
                } else {
                    // 前缀相同时比较剩余长度
                    val ruleBytesLeft = lineLength - byteIndex
                    // Counts the key bytes not yet compared over the rest of the current label and
                    // all later labels, with dots not counted. Example: labels [co, uk] against
                    // line co match both bytes, so ruleBytesLeft is 0 and labelBytesLeft is 2, and
                    // the search moves past this line.
                    var labelBytesLeft = bs1[labelIndex].size - labelByteIndex
                    for (k in labelIndex + 1 until bs1.size) {
                        labelBytesLeft += bs1[k].size
                    }
                    if (labelBytesLeft < ruleBytesLeft) {
                        limit = center
                    } else if (labelBytesLeft > ruleBytesLeft) {
                        count = lineEnd + 1
                    } else {
                        // Example: labels [uk] against line uk leave 0 bytes on each side, so uk
                        // is returned.
                        return String(bs, start, lineLength, Charsets.UTF_8)
                    }
                }
            }
            // Reached when the range collapses, which includes an empty bs.
            return null
        }
        /**
         * Accepts both alphabets, since '+' and '-' both give 62 and '/' and '_' both give 63. It
         * works with or without padding and skips whitespace anywhere; any other character,
         * including an '=' before the trailing run, gives null.
         */
        fun decodeBase64(s: String): ByteString? {
            // Ignore padding.
            var limit = s.length
            // Trims trailing '=' and whitespace, so the padding does not need to be complete.
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n'.code.toChar() && c != '\r'.code.toChar() && c != ' ' && c != '\t'.code.toChar()) {
                    break
                }
                limit--
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = s[pos]
                val bits: Int
                if (c.code >= 'A'.code && c.code <= 'Z'.code) {
                    bits = c.code - 'A'.code
                } else if (c.code >= 'a'.code && c.code <= 'z'.code) {
                    bits = c.code - 'a'.code + 26
                } else if (c.code >= '0'.code && c.code <= '9'.code) {
                    bits = c.code - '0'.code + 52
                } else if (c.code == '+'.code || c.code == '-'.code) {
                    bits = 62
                } else if (c.code == '/'.code || c.code == '_'.code) {
                    bits = 63
                } else if (c.code == '\n'.code || c.code == '\r'.code || c.code == ' '.code || c.code == '\t'.code) {
                    continue
                } else {
                    return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                inCount++
                if (inCount % 4 == 0) {
                    // word keeps growing past 24 bits; only its low 24 bits are read here, as
                    // three bytes from high to low.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // Handles the chars left after the last full group of four: 1 leaves only 6 bits and
            // fails, 2 give 1 byte and 3 give 2 bytes. Example: TWE leaves 3, so word shifts left
            // by 6 and its top two bytes are written.
            val lastWordChars: Int = inCount % 4
            when (lastWordChars) {
                1 ->            // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null

                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }

                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out array perfectly, we're done.
            if (outCount == out.size) {
                // No whitespace was skipped inside the input, so the buffer is exactly full.
                return ByteString(out)
            }

            // Copy the decoded bytes to a new, right-sized array.
            val prefix: ByteArray = out.copyOf(outCount)
            return ByteString(prefix)
        }

        /**
         * Builds one byte from each pair of characters: the first supplies the high four bits and
         * the second the low four. Example: 0aff gives the 2 bytes 0x0a and 0xff. An odd length
         * throws IllegalArgumentException before any decoding.
         */
        fun decodeHex(s: String): ByteString {
            if (s.length % 2 != 0) {
                val s1 =
                    java.lang.String.format("Unexpected hex string: %s", s)
                throw IllegalArgumentException(s1)
            }

            val result: ByteArray = ByteArray(s.length / 2)
            var i = 0
            while (i < result.size) {
                val d1: Int = decodeSingleHexDigit(s[i * 2]) shl 4
                val d2: Int = decodeSingleHexDigit(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
                i++
            }

            return ByteString(result)
        }
        /**
         * Delegates to okio's String.encodeUtf8 extension.
         */
        fun encodeUtf8(d: String): ByteString {
            // Keeps the source string next to the encoded bytes.
            val byteString = d.encodeUtf8()
            return byteString
        }
        /// 收集同级视图（父视图的其他子视图）中的文本
        fun collectDescendantTexts(view: View): ArrayList<String>? {
            // Returns null when CrashShieldHandler reports this class as ignored, or after any
            // Throwable has been reported to it.
            if (CrashShieldHandler.isIgnored(NewsUtils::class.java)) {
                return null
            }
            try {
                val tokens = ArrayList<String>()
                // If no parent is found, the result stays empty. Each sibling other than view
                // itself, compared by identity, adds its collectTexts result; a null result fails
                // the !! and is caught below, so the whole call returns null.
                TouchDelegateFactory.findParentViewGroup(view)?.let { parent ->
                    for (childView in TouchDelegateFactory.getChildViews(parent)) {
                        if (view !== childView) {
                            tokens.addAll(sharedInstance.collectTexts(childView)!!)
                        }
                    }
                }
                return tokens
            } catch (e: Throwable) {
                CrashShieldHandler.handleCrash(NewsUtils::class.java, e)
                return null
            }
        }
        /// 收集所有token
        fun collectViewTokens(view: View): ArrayList<String>? {
            // Builds raw tokens from the class name, tag, content description and id entry name,
            // then keeps only those 1 to 100 chars long, lowercased with the default locale. Null
            // and crash handling match collectDescendantTexts.
            if (CrashShieldHandler.isIgnored(NewsUtils::class.java)) {
                return null
            }
            try {
                val tokens = ArrayList<String>()
                // 类名
                val className = TouchDelegateFactory.getViewClassName(view)
                tokens.add(className)
                // 标签
                view.tag?.let { tokens.add(it.toString()) }
                // 无障碍描述
                view.contentDescription?.let { tokens.add(it.toString()) }

                try {
                    // view.id 是 int
                    if (view.id != View.NO_ID) {
                        // getResourceName throws NotFoundException for an id with no resource
                        // entry; the catch below then drops only the id token and keeps the rest.
                        val idName = view.resources.getResourceName(view.id)
                        // 例如: "com.app:id/loginButton"
                        // 分割并取最后一段 "loginButton"
                        val parts = idName.split("/".toRegex())
                            .toTypedArray()
                        // Only a name containing exactly one '/' yields a token.
                        if (parts.size == 2) {
                            tokens.add(parts[1])
                        }
                    }
                } catch (e: Resources.NotFoundException) {
                    // 找不到资源名时忽略
                }

                // 过滤并转小写
                return ArrayList<String>().also { result ->
                    for (token in tokens) {
                        if (token.isNotEmpty() && token.length <= 100) {  // 过滤不合理的token
                            result.add(token.lowercase(Locale.getDefault()))
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleCrash(NewsUtils::class.java, e)
                return null
            }
        }

        /**
         * The checked range is always the whole array, and the ByteString is built over a fresh
         * copy, so later writes to bs do not show through.
         */
        fun wrapBytes(bs: ByteArray): ByteString {
            AppUtils.checkBounds(bs.size.toLong(), 0, bs.size.toLong())
            return ByteString(bs.copyOfRange(0, bs.size))
        }
        /**
         * Double-checked lazy init. The fast path returns the cached loader without locking; the
         * first caller builds it from its own context inside sharedLock, and later callers get
         * that same loader whatever context they pass.
         */
        fun getOrCreateAdService(context: Context): ImageLoader {
            adService?.let {
                return it
            }
            return synchronized(sharedLock) {
                adService ?: run {
                    context.applicationContext
                    adService = Coil.imageLoader(context)
                    adService!!
                }
            }
        }

        /**
         * 检查indicators数组中的任何字符串是否包含keywords中的任何关键词
         * @param indicators 待检查的文本指示器
         * @param keys       关键词数组
         * @return 是否包含关键词
         */
        fun containsAnyKeyword(indicators: ArrayList<String>, keys: ArrayList<String>): Boolean {
            // Uses a case-sensitive substring test and returns true at the first indicator that
            // contains any key. Empty lists, an ignored class or a failure in the outer loop give
            // false.
            if (CrashShieldHandler.isIgnored(NewsUtils::class.java)) {
                return false
            }
            try {
                // 遍历所有文本指示器
                for (indicator in indicators) {
                    // Per-indicator guard: an ignored sharedInstance skips the indicator, and a
                    // failure while matching is reported before the loop moves on.
                    if (CrashShieldHandler.isIgnored(sharedInstance)) {
                        continue
                    }
                    try {
                        // 检查每个关键词是否匹配
                        for (keyword in keys) {
                            if (indicator.contains(keyword)) {
                                return true
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleCrash(sharedInstance, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleCrash(NewsUtils::class.java, e)
            }

            return false
        }
        fun newNewsIntent(
            context: Context,
            referrer: LoginSource,
            news: News,
            index: Int?,
            listId: String?,
            channelCode: String?,
            isFromSearch: Boolean?,
            searchKeyword: String?
        ): Intent {
            // The extras are written by a NewsIntentExtras value passed as buildIntent's callback;
            // the Intent itself targets SplashActivity.
            return buildIntent(
                context,
                referrer,
                NewsIntentExtras(news,index, listId, channelCode, isFromSearch, searchKeyword,1)
            )
        }
        fun buildIntent(
            context: Context,
            a: LoginSource,
            function: ((Intent)->Unit)? = null
        ): Intent {
            // The callback runs last, after the referrer and flags, so it can add extras or
            // overwrite anything set before it.
            return Intent(context, SplashActivity::class.java).apply {
                AndroidUtils.putReferrer(this, a)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)   // 非 Activity 上下文需要新任务
                }
                function?.invoke(this)
            }
        }
    }
    /**
     * Recursive text gatherer. An EditText yields nothing, a TextView is a leaf that gives its
     * text only when it is 1 to 99 chars long, and any other view merges its children's results.
     * Example: a layout holding a TextView "Sign In" and an EditText gives [sign in]. It returns
     * null when ignored or on any Throwable.
     */
    fun collectTexts(view: View): ArrayList<String>? {
        if (CrashShieldHandler.isIgnored(this)) {
            return null
        }
        try {
            // 1. 跳过输入框
            if (view is EditText) return java.util.ArrayList<String>()
            // 2. 收集当前视图的文本
            if (view is TextView) {
                val text = view.text.toString()
                if (!(text.isNotEmpty() && text.length < 100)) {
                    return java.util.ArrayList<String>()
                }
                return java.util.ArrayList<String>().apply { add(text.lowercase(Locale.getDefault())) }
            } else {
                val texts = java.util.ArrayList<String>()
                // 3. 递归处理子视图
                for (child in TouchDelegateFactory.getChildViews(view)) {
                    // A child returning null fails the !! here; that is caught below, so this view
                    // returns null too.
                    texts.addAll(collectTexts(child)!!)
                }
                return texts
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleCrash(this, e)
        }
        return null
    }
    /**
     * Forwards only the item to CloudConfigStore and drops the Int and Boolean.
     */
    override fun onCancelled(m: DiffItem, i: Int, z: Boolean) {
        CloudConfigStore.onItemCancelled(m)
    }

    override fun onEmpty() {
    }

    override fun onComplete() {
    }

    /**
     * Delegates to PathParser.INSTANCE, passing f through unchanged.
     */
    override fun interpolate(o: JsonReader, f: Float): Any {
        return PathParser.INSTANCE.parse(o, f)
    }

    /**
     * Consumes characters into one length-prefixed block and writes them as scrambled codewords
     * through xu. Index 0 of buffer is a placeholder for the length.
     */
    override fun encodeFrame(xu: Xu) {
        val buffer = java.lang.StringBuilder()
        buffer.append('\u0000')
        while (xu.hasMoreCharacters()) {
            val c = xu.currentChar
            buffer.append(c)

            // The character is counted before the look-ahead, so the one read when the mode
            // changes still belongs to this block.
            xu.pos++

            var newMode = Tc.lookAheadTest(xu.message, xu.pos, 5)
            if (newMode != 5) {
                // Any look-ahead result other than 5 ends the block and asks xu to switch to mode
                // 0.
                xu.signalEncoderChange(0)
                break
            }
        }
        // dataCount excludes the placeholder. lengthIncrement is the codeword total once the
        // placeholder and data are written, and it is passed to updateSymbolInfo before the
        // capacity is read.
        val dataCount = buffer.length - 1
        val remaining = xu.codewordCount
        val lengthIncrement = remaining + dataCount + 1

        xu.updateSymbolInfo(lengthIncrement)
        val maxSize = xu.symbolInfo.dataCapacity
        val maxLocatorsWithLatch = maxSize - lengthIncrement > 0

        // The length field is filled in only when input remains or the symbol has room past this
        // block; otherwise the placeholder stays 0.
        if (xu.hasMoreCharacters() || maxLocatorsWithLatch) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else if (dataCount <= 1555) {
                // Two-codeword form for 250 to 1555. Example: 300 gives (300/250)+249 = 250, then
                // 300%250 = 50.
                buffer.setCharAt(0, ((dataCount / 250) + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            } else {
                // Longer runs cannot be expressed in this length field.
                throw java.lang.IllegalStateException("Message length not in valid ranges: $dataCount")
            }
        }

        var j = 0
        val skip = buffer.length

        while (j < skip) {
            // 每写入一个码字，已写入长度随之增加
            var shift = xu.codewordCount + 1
            var c = buffer[j].code
            // Adds 149 times the 1-based position mod 255, plus 1, and wraps values above 255 by
            // subtracting 256. Example: char 65 with codewordCount 0 gives 65 + 149 + 1 = 215.
            var r = (c + ((149 * shift) % 255) + 1)
            if (r <= 255) {
                var s = r
                xu.writeCodeword(s.toChar())
                j++
            } else {
                var s = r - 256
                xu.writeCodeword(s.toChar())
                j++
            }
        }
    }

    /**
     * Like onCancelled, forwards only the item and drops the Int.
     */
    override fun onStateChanged(m: DiffItem, i: Int) {
        CloudConfigStore.onItemStateChanged(m)
    }

    /**
     * Returns a new insertion-ordered map on every call.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }

    override fun get(): Any {
        // Each call builds a new single-thread executor and wraps it.
        return zf0(Executors.newSingleThreadExecutor(), 0)
    }

    /**
     * Reads settings JSON into vi0, using defaults for absent keys: cache duration 3600 s, upload
     * rate 10.0, backoff base 1.2, backoff step 60 s and 8 max custom exception events. The
     * features object must exist, because getJSONObject throws JSONException otherwise.
     */
    override fun parseSettings(ch: AnalyticsEvent, obj: JSONObject):vi0 {
        obj.optInt("settings_version", 0)

        val cacheDuration = obj.optInt(
            "cache_duration",
            3600
        )
        val onDemandUploadRatePerMinute =
            obj.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = obj.optDouble(
            "on_demand_backoff_base",
            1.2
        )
        val onDemandBackoffStepDurationSeconds = obj.optInt(
            "on_demand_backoff_step_duration_seconds",
            60
        )
        val session: WorkLogger
        if (obj.has("session")) {
            val sessionData = obj.getJSONObject("session")
            session = WorkLogger(
                sessionData.optInt(
                    "max_custom_exception_events",
                    8
                )
            )
        }else {
            // Without a session object, the empty JSONObject yields the same default of 8.
            session =WorkLogger(
                JSONObject().optInt(
                    "max_custom_exception_events",
                    8
                )
            )
        }
        val features = obj.getJSONObject("features")
        val collectReports = features.optBoolean(
            "collect_reports",
            true
        )
        val collectAnrs = features.optBoolean(
            "collect_anrs",
            false
        )
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlagData =
            Ep(collectReports, collectAnrs, collectBuildIds)
        val expiresAtMs: Long
        // A given expires_at is taken as is. Otherwise the expiry is now plus cache_duration in
        // ms, with 1000L keeping the product in Long. Example: 3600 puts it 3,600,000 ms ahead.
        if (obj.has("expires_at")) {
            expiresAtMs = obj.optLong("expires_at")
        } else {
            expiresAtMs =
                System.currentTimeMillis() + (cacheDuration * 1000L)
        }
        return vi0(
            expiresAtMs,
            session,
            featureFlagData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    /**
     * Acts only on a NewsItemUiState whose news is not yet read. It lowers the notify count once,
     * then cancels any notification id that each push manager recorded under the news id; other
     * items are ignored.
     */
    override fun onMessageRead(state: DiffItem, position: Int) {
        if (state is NewsItemUiState) {
            if (!state.news.isRead) {
                PushManager.decreaseNotifyCount()
                val pushManagers = PushManager.managers
                val pushId = state.news.id
                for (pushManager in pushManagers) {
                    // 取出该条目对应的通知 id
                    val notificationId = pushManager.records[pushId]
                    notificationId?.let {
                        // 取消通知
                        FullScreenPushHelper.cancelNotification(it as Int)
                    }
                }
            }
        }
    }


}
