/*
 * Reads feature flags and JSON settings from remote configuration, with a built-in default for
 * each. Every accessor asks ConfigReader for one key and keeps the default without reading the
 * value when its source is 0. JSON values go through the shared Moshi instance. Exceptions from
 * reading or parsing a value are printed and swallowed, so a bad remote value leaves the default
 * in place. The lock-screen checks combine the remote flag with the OS, API level and keyguard
 * state, and several accessors log what they resolved.
 */
package app.core

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.config.NewsServerConfig
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvPushContent
import com.elteren.news.radar.util.SummaryAdShowEntity

object RemoteConfigs {

    @JvmField
    val DEFAULT_AD_SHOW = SummaryAdShowEntity(true, true, true, true, true, true)

    /**
     * These defaults are read once when the object initializes. Each as cast throws there if the
     * default is null or of another type, which fails initialization of the whole object.
     */
    @JvmField
    val pushRemoteConfig = PushRemoteConfig.defaultConfig.value as PushRemoteConfig

    @JvmField
    val shortTvPushContent = ShortTvPushContent.defaultContent.value as ShortTvPushContent

    @JvmField
    val shortTvBannerContent = ShortTvBannerContent.defaultContent.value as ShortTvBannerContent

    @JvmField
    val newsServerConfig = NewsServerConfig.defaultConfig.value as NewsServerConfig


    val isAnalyticsEnabled: Boolean
        @JvmStatic get() {
            val keys = ConfigRegistry.keys
            // The default is true, and a remote value that cannot be read as a boolean leaves it
            // true.
            var enabled = true
            val value = ConfigReader.valueOf("getInstance(...)", "app_send_analytics")
            // A source of 0 skips the read, so the default stands.
            if (value.source != 0) {
                try {
                    enabled = value.asBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return enabled
        }

    val isShortTvShown: Boolean
        @JvmStatic get() {
            val keys = ConfigRegistry.keys
            // The same pattern applies: true unless a readable remote boolean says otherwise.
            var shown = true
            val value = ConfigReader.valueOf("getInstance(...)", "is_show_short_tv")
            if (value.source != 0) {
                try {
                    shown = value.asBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return shown
        }

    val pushMockCount: Int
        @JvmStatic get() {
            val keys = ConfigRegistry.keys
            // count is typed Any so it can hold either the Int default or the boxed Integer from
            // Moshi. Both are Numbers, which is why the final cast holds.
            var count: Any = 1
            val value = ConfigReader.valueOf("getInstance(...)", "push_mock_count")
            if (value.source != 0) {
                try {
                    val text: String = value.asString()
                    // An empty string keeps the default of 1 without parsing. A remote 3 gives 3.
                    // Text Moshi cannot parse as an integer is printed and leaves 1, and the JSON
                    // literal null also leaves 1 because parsed stays null.
                    if (!TextUtils.isEmpty(text)) {
                        val json: String = value.asString()
                        val parsed: Any? = try {
                            JsonConfig.moshi.adapter(Int::class.javaObjectType).fromJson(json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (parsed != null) {
                            count = parsed
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return (count as Number).toInt()
        }

    @JvmStatic
    fun getPushRemoteConfig(): PushRemoteConfig {
        val logEnabled = UserAgentProvider.isLogEnabled()
        var config: Any = pushRemoteConfig
        var parsed: Any? = null
        // The log line is written before the remote value is read, so it shows the built-in
        // default config.
        if (logEnabled) {
            val logger = AppLog.tree
            val builder = LoggerPointerFactory.startMessage(logger, "RemoteConfig", "zn_push_config is ")
            val json: String? = try {
                JsonConfig.moshi.adapter(PushRemoteConfig::class.java).toJson(config as PushRemoteConfig)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            logger.info(builder.append(json).toString())
        }
        val keys = ConfigRegistry.keys
        val value = ConfigReader.valueOf("getInstance(...)", "zn_push_config")
        if (value.source != 0) {
            try {
                val text: String = value.asString()
                if (!TextUtils.isEmpty(text)) {
                    val json: String = value.asString()
                    try {
                        // parsed stays null if fromJson throws or the JSON is the literal null,
                        // which keeps the default.
                        parsed = JsonConfig.moshi.adapter(PushRemoteConfig::class.java).fromJson(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (parsed != null) {
                        config = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return config as PushRemoteConfig
    }

    @JvmStatic
    fun getNewsServerConfig(): NewsServerConfig {
        val keys = ConfigRegistry.keys
        val value = ConfigReader.valueOf("getInstance(...)", "gn_server_test")
        var current: Any = newsServerConfig
        val source = value.source
        var json: String? = null
        if (source != 0) {
            try {
                val text: String = value.asString()
                if (!TextUtils.isEmpty(text)) {
                    val raw: String = value.asString()
                    val parsed: Any? = try {
                        JsonConfig.moshi.adapter(NewsServerConfig::class.java).fromJson(raw)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        current = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val config = current as NewsServerConfig
        val logger = AppLog.tree
        val builder = LoggerPointerFactory.startMessage(logger, "RemoteConfig", "gn_server_test=")
        try {
            json = JsonConfig.moshi.adapter(NewsServerConfig::class.java).toJson(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // json is still null here if toJson threw, and the log line is written anyway.
        logger.debug(builder.append(json).toString())
        return config
    }

    @JvmStatic
    fun getShortTvBannerContent(): ShortTvBannerContent {
        val keys = ConfigRegistry.keys
        val value = ConfigReader.valueOf("getInstance(...)", "short_tv_banner_content")
        val source = value.source
        var content: Any = shortTvBannerContent
        // As in the other JSON getters, a zero source, an empty string, a parse failure or a JSON
        // null all keep the built-in banner content.
        if (source != 0) {
            try {
                val text: String = value.asString()
                if (!TextUtils.isEmpty(text)) {
                    val json: String = value.asString()
                    val parsed: Any? = try {
                        JsonConfig.moshi.adapter(ShortTvBannerContent::class.java).fromJson(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        content = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return content as ShortTvBannerContent
    }

    @JvmStatic
    fun getShortTvPushContent(): ShortTvPushContent {
        val keys = ConfigRegistry.keys
        val value = ConfigReader.valueOf("getInstance(...)", "short_tv_push_content")
        val source = value.source
        var content: Any = shortTvPushContent
        // The fallback rules are the same as for the banner content, applied to the push content
        // default.
        if (source != 0) {
            try {
                val text: String = value.asString()
                if (!TextUtils.isEmpty(text)) {
                    val json: String = value.asString()
                    val parsed: Any? = try {
                        JsonConfig.moshi.adapter(ShortTvPushContent::class.java).fromJson(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (parsed != null) {
                        content = parsed
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return content as ShortTvPushContent
    }

    val isFcmPeriodOpen: Boolean
        @JvmStatic get() {
            val keys = ConfigRegistry.keys
            // The default is false, and the resolved value is logged under the RemoteConfig tag on
            // every read.
            var open = false
            val value = ConfigReader.valueOf("getInstance(...)", "fcm_period_open")
            if (value.source != 0) {
                try {
                    open = value.asBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val logger = AppLog.tree
            logger.tag("RemoteConfig")
            logger.info("fcm_period_open is $open")
            return open
        }

    @JvmStatic
    fun isZnIconAdTest(): Boolean {
        val keys = ConfigRegistry.keys
        val value = ConfigReader.valueOf("getInstance(...)", "zn_icon_ad_test")
        // The variant is B when the source is 0 or reading throws, so the method returns true by
        // default. Any other remote string, for example A, gives false.
        val variant: String? = if (value.source != 0) {
            try {
                value.asString()
            } catch (e: Exception) {
                e.printStackTrace()
                "B"
            }
        } else {
            "B"
        }
        return variant == "B"
    }

    @JvmStatic
    fun isGnLockScreenMorning(): Boolean {
        val keys = ConfigRegistry.keys
        var isOpen = false
        val value = ConfigReader.valueOf("getInstance(...)", "gn_lock_screen_morning")
        if (value.source != 0) {
            try {
                isOpen = value.asBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // isMiui may be null, and only an explicit true blocks the feature, so null is treated
        // like false.
        val isMiui: Boolean? = Analytics.isMiui()
        val logger = AppLog.tree
        logger.tag("RemoteConfig")
        logger.debug("isOpen=$isOpen, isMIUI=$isMiui")
        // For example, a remote flag of true with isMiui null on API level 28 gives true, while
        // the same inputs on level 26 give false.
        return isOpen && isMiui != true && Build.VERSION.SDK_INT >= 27
    }

    @JvmStatic
    fun isLockScreenEnabled(): Boolean {
        // This is called first and logs on every call, even when the keyguard check then makes the
        // result false.
        val morningOpen = isGnLockScreenMorning()
        val globalContext: Context = GlobalConfig.getInstance().globalContext
        val locked = AndroidUtilsPush.isKeyguardLocked(globalContext)
        val logger = AppLog.tree
        logger.tag("RemoteConfig")
        logger.debug("isLocked=$locked")
        return morningOpen && locked
    }

    @JvmStatic
    fun isShowHomeStories(): Boolean {
        val keys = ConfigRegistry.keys
        // The default is true when there is no remote value or reading fails.
        var shown = true
        val value = ConfigReader.valueOf("getInstance(...)", "is_show_home_stories")
        if (value.source != 0) {
            try {
                shown = value.asBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return shown
    }

    @JvmStatic
    fun getLastRemoveSourceTime(): Long {
        val keys = ConfigRegistry.keys
        // number holds either the Long default or the result of asLong, and 0 is returned when the
        // source is 0 or asLong throws.
        var number: Number = 0L
        val value = ConfigReader.valueOf("getInstance(...)", "last_remove_source_time213")
        if (value.source != 0) {
            try {
                number = value.asLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return number.toLong()
    }

    @JvmStatic
    fun getLastUpdateSourceTime(): Long {
        val keys = ConfigRegistry.keys
        // The fallback of 0 is the same as in getLastRemoveSourceTime, read from its own key.
        var number: Number = 0L
        val value = ConfigReader.valueOf("getInstance(...)", "last_update_source_time213")
        if (value.source != 0) {
            try {
                number = value.asLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return number.toLong()
    }
}
