/*
 * Keeps the app's persisted flags, counters, dates and timestamps in the ConfigStore named
 * "app_prefs", whose openMmkv() gives an MMKV file. Each stored property hands its reads and
 * writes to a PrefDelegate built from a storage key and the default returned while that key holds
 * nothing, so each access goes to the store rather than to a field of this object. The block of
 * alias properties and functions near the end forwards to those properties, so callers can use
 * several names for one key. The key does not always match the property name: languageCode lives
 * under "regionAndLanguage" and showAddNewsWidgetTime under "addNewsWidgetTime". Keys not covered
 * by a property, such as the one named by newsWidgetCacheNewsIdKey, are reached through
 * preferences().
 */
package app.core

/**
 * Each delegate's default applies only while its key is absent, so changing a default alters what
 * a fresh store reads but not a value a user already holds.
 */
class AppSettings : ConfigStore("app_prefs") {

    /**
     * 用于存储用户来源的推广活动
     */
    var userFromCampaign: String by PrefDelegate("userFromCampaign", "", 0)

    /**
     * 用于存储已经第一次显示的位置信息页面
     */
    var guideLocationPageFirstShow: Boolean by PrefDelegate("guideLocationPageFirstShow", true, 0)

    /**
     * 用于存储位置信息页面是否选择Yes
     */
    var guideLocationSelectYes: Boolean by PrefDelegate("guideLocationSelectYes", false, 0)

    /**
     * 用于存储位置信息页面是否获取精确地址权限
     */
    var guideLocationFinePermission: Boolean by PrefDelegate("guideLocationFinePermission", false, 0)

    /**
     * Private backing value for appOpenTime under the key "appOpenTime"; it reads 0L until the
     * first write, and other code reaches it only through the public appOpenTime property near the
     * end of the class.
     */
    private var _appOpenTime: Long by PrefDelegate("appOpenTime", 0L, 0)

    /**
     * Private: other code reads and sets it through firstAppOpenTime. Its declared default is
     * 0L.
     */
    private var _firstAppOpenTime: Long by PrefDelegate("firstAppOpenTime", 0L, 0)

    /**
     * 用于存储首次进入app
     */
    var isFirstOpenApp: Boolean by PrefDelegate("isFirstOpenApp", true, 0)

    /**
     * 是否需要解析facebook的deepLink
     */
    var needParseFacebookDeeplink: Boolean by PrefDelegate("needParseFacebookDeeplink", true, 0)

    /**
     * 用于存储通知页面权限弹窗展示的时间
     */
    var accessNotificationPageDate: String by PrefDelegate("accessNotificationPageDate", "", 0)

    /**
     * 用于存储通知弹窗权限弹窗展示的时间
     */
    var accessNotificationDialogDate: String by PrefDelegate("accessNotificationDialogDate", "", 0)

    /**
     * 用于存储权限指导页弹窗展示的日期
     */
    var accessFsiPageDate: String by PrefDelegate("accessFsiPageDate", "", 0)

    /**
     * 用于存储权限指导页弹窗展示的次数
     */
    var accessFsiPageTimes: Int by PrefDelegate("accessFsiPageTimes", 0, 0)

    /**
     * 用于存储流中的本地首次展示的日期
     */
    var streamLocalFirstDate: String by PrefDelegate("streamLocalFirstDate", "", 0)

    /**
     * 判断地址展开弹窗是否展示过，true表示已展示
     */
    var accessLocationPageShow: Boolean by PrefDelegate("accessLocationPageShow", false, 0)

    /**
     * 用于存储用户选择的字体大小
     */
    var selectFontSize: Float by PrefDelegate("selectFontSize", 28f, 0)

    /**
     * 用于存储本地角标上次显示的时间
     */
    var localBadgeShowTime:Int by PrefDelegate("localBadgeShowTime", 0, 0)

    /**
     * 用于存储用户是否选择过评分
     */
    var rateDialogState: Int by PrefDelegate("rateDialogState", 0, 0)

    /**
     * 用于存储用户历史选择过的地址
     */
    var historyLocation: String by PrefDelegate("historyLocation", "", 0)

    /**
     * 用于存储底部的兴趣是否显示小红点
     */
    var interestsBadge: Boolean by PrefDelegate("interestsBadge", true, 0)

    /**
     * 用于存储兴趣tab 是否被点击过
     */
    var clickedMyInterests: Boolean by PrefDelegate("clickedMyInterests", false, 0)

    /**
     * 用于存储选择地址是否被点击过
     */
    var clickedLocation: Boolean by PrefDelegate("clickedLocation", false, 0)

    /**
     * 用于存储小部件是否被点击过
     */
    var clickedWidget: Boolean by PrefDelegate("clickedWidget", false, 0)

    /**
     * 用于存储通知设置是否被点击过
     */
    var clickedNotifications: Boolean by PrefDelegate("clickedNotifications", false, 0)

    /**
     * 用于存储是否显示MePage上的积分
     */
    var showMePoint: Boolean by PrefDelegate("showMePoint", true, 0)

    /**
     * 用于存储是否需要弹出创建短捷方式
     */
    var showCreateShortcut: Boolean by PrefDelegate("showCreateShortcut", false, 0)

    /**
     * 用于存储是否已发送过系统字体
     */
    var hasSendSystemFont: Boolean by PrefDelegate("hasSendSystemFont", false, 0)

    /**
     * 用于存储地区和语言
     */
    var languageCode: String  by PrefDelegate("regionAndLanguage", "pt", 0)

    /**
     * 用于存储是否首次进入编辑地址
     */
    var isFirstEnterEditLocation: Boolean by PrefDelegate("isFirstEnterEditLocation", false, 0)

    /**
     * 用于存储是否需要请求定位权限
     */
    var needReqLocationPermission: Boolean by PrefDelegate("needReqLocationPermission", true, 0)

    /**
     * 用于存储是否已发送首次登录
     */
    var hasSentFirstLogin: Boolean by PrefDelegate("hasSentFirstLogin", false, 0)

    /**
     * 用于存储是否需要弹出添加新闻小部件的引导页
     */
    var needAddNewsWidget: Boolean by PrefDelegate("needAddNewsWidget", true, 0)

    /**
     * 用户存储最后一次展示小部件引导页的时间
     */
    var showAddNewsWidgetTime: Long by PrefDelegate("addNewsWidgetTime", 0L, 0)

    /**
     * 用于存储最后一次更新新闻小部件的时间
     */
    var newsWidgetUpdateTime: Long by PrefDelegate("newsWidgetUpdateTime", 0L, 0)

    /**
     * 用于存储已轮询的新闻小部件周期
     */
    var newsWidgetPeriodTime: Long by PrefDelegate("newsWidgetPeriodTime", 0L, 0)

    /**
     * 用于存储新闻小部件标签按钮的下标值
     */
    var newsWidgetTagIndex: Int by PrefDelegate("newsWidgetTagIndex", 0, 0)

    /**
     * 新闻小部件已缓存newsId的存储键
     */
    val newsWidgetCacheNewsIdKey: String = "newsWidgetCacheNewsId"

    /**
     * 用于存储是否需要弹出添加小部件的引导页
     */
    var needAddWeatherWidget: Boolean by PrefDelegate("needAddWeatherWidget", true, 0)

    /**
     * 用于记录App进入后台的时间
     */
    var appInBackgroundTime: Long by PrefDelegate("appInBackgroundTime", 0L, 0)


    /**
     * 用于记录Short TV的开关状态 true显示 false不显示
     */
    var isShowShortTV : Boolean by PrefDelegate("isShowShortTV", true, 0)

    /**
     * 记录节目通知栏及首页消息栏最后显示时间
     */
    var lastShortTvBannerTime: Long by PrefDelegate("lastShortTvBannerTime", 0L, 0)


    /**
     * 记录节目通知栏及首页消息栏第一次显示时间
     */
    var firstShortTvBannerTime: Long by PrefDelegate("firstShortTvBannerTime", 0L, 0)

    /**
     * 记录节目通知栏当前显示的是第几个视频
     */
    var shortTvBannerIndex: Int by PrefDelegate("shortTvBannerIndex", -1, 0)

    /**
     * 短视频点击次数
     */
    var shortTvClickCount: Int by PrefDelegate("shortTvClickCount", 0, 0)

    /**
     * 热启广告间隔，默认值为120
     */
    var hotOpenAdInterval: Int by PrefDelegate("hotOpenAdInterval", 120, 0)


    /**
     * 存储是否已上报过IP与GPS差异
     */
    var hasSendIpGpsDiffer: Boolean by PrefDelegate("hasSendIpGpsDiffer", false, 0)

    /**
     * 用于存储对比IP是否一致
     */
    var hasFirstIpCodeMatch: Boolean by PrefDelegate("hasFirstIpCodeMatch", false, 0)


    /**
     * 点击icon进入main的次数
     */
    var iconEnterMainTimes: Long by PrefDelegate("iconEnterMainTimes", 0L, 0)

    /**
     * 点击summary进入详情的次数
     */
    var enterSummaryTimes: Long by PrefDelegate("enterSummaryTimes", 0L, 0)

    /**
     * 点击read full story进入详情的次数
     */
    var readFullStoryTimes: Long by PrefDelegate("readFullStoryTimes", 0L, 0)

    /** When the user first read a news item (0: not yet); until then leaving the app prepares the newer-recall push. */
    var firstReadTime: Long by PrefDelegate("firstReadTime", 0L, 0)

    /**
     * 用于存储用户是否第一次打开通知测试弹窗
     */
    var isNotificationTestFirst: Boolean by PrefDelegate("isNotificationTestFirst", true, 0)

    /**
     * 用于存储用户已经播放的节目下标
     */
    var shortTvPushIndex: Int by PrefDelegate("shortTvPushIndex", 0, 0)

    /**
     * 用于存储用户当前播放节目的版本号
     */
    var shortTvPushVersion: Long by PrefDelegate("shortTvPushVersion", 1L, 0)

    /**
     * 存储当前应用的刷新次数
     */
    var refreshCount: Int by PrefDelegate("refreshCount", 0, 0)

    /**
     * 存储当前应用的刷新次数时间
     */
    var refreshCountTime: Long by PrefDelegate("refreshCountTime", 0L, 0)

    /**
     * 检查用户是否位置变化
     */
    var checkUserUpdateLocation: Boolean by PrefDelegate("checkUserUpdateLocation", false, 0)

    /**
     * 常驻开关
     */
    var residentSwitch: Boolean by PrefDelegate("residentSwitch", true, 0)

    /**
     * 用户原始锁屏样式
     */
    var deviceLockType: String by PrefDelegate("deviceLockType", "", 0)




    /**
     * 通知话题的type
     */
    var topicType: String by PrefDelegate("topicType", "type_hotnews", 0)

    /**
     * 通知话题的language
     */
    var topicLanguage: String by PrefDelegate("topicLanguage", "lang_pt", 0)


    /**
     * 通知话题的topicTimeZone
     */
    var topicTimeZone: String by PrefDelegate("topicTimeZone", "", 0)


    /**
     * 第一次打开 app 时的时间
     */
    var firstAppOpenTime: Long
        get() {
            // Passes the stored value straight through, so 0L comes back until something writes
            // it.
            return _firstAppOpenTime
        }
        set(value) {
            // Writes whatever it is given with no check for an earlier value, so a second
            // assignment replaces the first open time.
            _firstAppOpenTime = value
        }

    /**
     * 点击icon进入Main的次数加一
     */
    fun incrementIconEnterMainTimes() {
        // Reads the stored count and writes it back one higher, e.g. a stored 4 becomes 5; on a
        // fresh store the count starts from 0L.
        iconEnterMainTimes = iconEnterMainTimes + 1
        // Reading the property again here means the log shows the value just written.
        LoggerHolder.d("点击icon进入Main的次数：${iconEnterMainTimes}")
    }


    /*
     * The other names callers use for the values above: each reads and writes the same key.
     */

    /** languageCode ("regionAndLanguage"). */
    @get:JvmName("regionAndLanguageValue")
    @set:JvmName("regionAndLanguageValue")
    var regionAndLanguage: String
        get() = languageCode
        set(value) {
            // Writes through languageCode, so the value lands under the "regionAndLanguage" key
            // that languageCode, regionLang, language and the functions below all read.
            languageCode = value
        }

    /**
     * This function and setRegionAndLanguage take the JVM names the regionAndLanguage accessors
     * would get by default, which is why those accessors are renamed to regionAndLanguageValue;
     * without those annotations the class fails to compile with a declaration clash.
     */
    fun getRegionAndLanguage(): String = languageCode

    fun setRegionAndLanguage(value: String) {
        languageCode = value
    }

    /**
     * No clash here: the languageCode property's getter compiles to getLanguageCode, which leaves
     * languageCode() free as a plain function name.
     */
    fun languageCode(): String = languageCode

    /** languageCode ("regionAndLanguage"). */
    var regionLang: String
        get() = languageCode
        set(value) {
            // Same key as languageCode, so it returns "pt" while nothing is stored.
            languageCode = value
        }

    /** languageCode ("regionAndLanguage"). */
    val language: String
        get() = languageCode

    /** isFirstOpenApp ("isFirstOpenApp"). */
    fun getIsFirstOpenApp(): Boolean = isFirstOpenApp

    /** showAddNewsWidgetTime ("addNewsWidgetTime"). */
    var addNewsWidgetTime: Long
        get() = showAddNewsWidgetTime
        set(value) {
            // Forwards to showAddNewsWidgetTime, whose key is "addNewsWidgetTime", so this alias
            // is the one whose name matches the stored key.
            showAddNewsWidgetTime = value
        }

    /** residentSwitch ("residentSwitch"). */
    @set:JvmName("setIsResidentSwitch")
    var isResidentSwitch: Boolean
        get() = residentSwitch
        set(value) {
            // The setter is renamed to setIsResidentSwitch because its default name,
            // setResidentSwitch, is already taken by the residentSwitch property's own setter; the
            // getter keeps the name isResidentSwitch, which does not clash with getResidentSwitch.
            residentSwitch = value
        }

    /** isShowShortTV ("isShowShortTV"). */
    @get:JvmName("showShortTVValue")
    @set:JvmName("showShortTVValue")
    var showShortTV: Boolean
        get() = isShowShortTV
        set(value) {
            // Both accessors are renamed to showShortTVValue because the default setter name,
            // setShowShortTV, is already used by the isShowShortTV property's setter.
            isShowShortTV = value
        }

    /** appInBackgroundTime ("appInBackgroundTime"). */
    var lastBackgroundTime: Long
        get() = appInBackgroundTime
        set(value) {
            // Writes the "appInBackgroundTime" key, which reads 0L until the first write.
            appInBackgroundTime = value
        }

    /** accessFsiPageDate ("accessFsiPageDate"). */
    var fsiPageDate: String
        get() = accessFsiPageDate
        set(value) {
            // Forwards to accessFsiPageDate, which is an empty string by default; the text is
            // stored exactly as given, and no date parsing happens here.
            accessFsiPageDate = value
        }

    /** isNotificationTestFirst ("isNotificationTestFirst"). */
    var notificationTestFirstDelegate: Boolean
        get() = isNotificationTestFirst
        set(value) {
            // Starts true on a fresh store, like isNotificationTestFirst, because both read the
            // same key.
            isNotificationTestFirst = value
        }

    /** selectFontSize ("selectFontSize"). */
    var fontSize: Float
        get() = selectFontSize
        set(value) {
            // Forwards to selectFontSize, which reads 28f until a size is stored.
            selectFontSize = value
        }

    /** newsWidgetUpdateTime ("newsWidgetUpdateTime"). */
    var lastWidgetUpdate: Long
        get() = newsWidgetUpdateTime
        set(value) {
            // Same key as newsWidgetUpdateTime, so it reads 0L until the first update is recorded.
            newsWidgetUpdateTime = value
        }

    /** The MMKV file of these settings, for the keys kept outside the properties above. */
    fun preferences(): com.tencent.mmkv.MMKV = openMmkv()

    /** newsWidgetCacheNewsIdKey. */
    val widgetNewsIdsKey: String
        get() = newsWidgetCacheNewsIdKey

    /** newsWidgetCacheNewsIdKey. */
    val newsWidgetCacheNewsId: String
        get() = newsWidgetCacheNewsIdKey

    /** hasSendSystemFont ("hasSendSystemFont"): the system font scale was reported. */
    var fontScaleReported: Boolean
        get() = hasSendSystemFont
        set(value) {
            // Writing either name sets the single "hasSendSystemFont" flag, which reads false
            // until then.
            hasSendSystemFont = value
        }

    /**
     * The onboarding variant, from Remote Config "function" ("Default" without one): "B" opens the
     * privacy notice first, any other value the location guide.
     */
    val function: String
        get() = ConfigReader.read("getInstance(...)", "function").asString().ifEmpty { "Default" }

    /** When the app was last opened (MainActivity sets it). */
    var appOpenTime: Long
        get() = _appOpenTime
        set(value) {
            // Stored under "appOpenTime" through the private _appOpenTime; each assignment
            // replaces the previous one, and 0L is read while none has been made.
            _appOpenTime = value
        }

    /** How many times the weather tab was opened from the bottom navigation. */
    var weatherTabOpenCount: Int by PrefDelegate("weatherTabOpenCount", 0, 0)
}
