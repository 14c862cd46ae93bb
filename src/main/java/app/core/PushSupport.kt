package app.core

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tencent.mmkv.MMKV
import com.elteren.news.radar.push.config.NewsServerConfig
import com.elteren.news.radar.push.config.PushRemoteConfig
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvPushContent

/** The notification channels the pushes post to, named by PushManager.getSoundType. */
object NotificationChannels {
    @JvmStatic
    fun createAll(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        val channels = listOf(
            "resident" to NotificationManagerCompat.IMPORTANCE_LOW,
            "mute" to NotificationManagerCompat.IMPORTANCE_LOW,
            "sound" to NotificationManagerCompat.IMPORTANCE_DEFAULT,
            "vibration" to NotificationManagerCompat.IMPORTANCE_DEFAULT,
            "sound_and_vibration" to NotificationManagerCompat.IMPORTANCE_HIGH,
            "sound_and_vibration_high" to NotificationManagerCompat.IMPORTANCE_MAX,
        )
        for ((id, importance) in channels) {
            if (manager.getNotificationChannelCompat(id) == null) {
                manager.createNotificationChannel(NotificationChannelCompat.Builder(id, importance).setName(id).build())
            }
        }
    }
}

/** The push store of the channels: the time of each type's last push ("<type>_time"). */
fun AppContainer2.pushStore(): PushPrefs = getPrefs()

fun PushPrefs.lastPushTime(type: String): Long = getTypeTime(type)

fun PushPrefs.storage(): MMKV = mmkv

/** Whether at least [millis] have passed since this time (ms since the epoch). */
fun Long.isIntervalPassed(millis: Long): Boolean = System.currentTimeMillis() - this >= millis

/** The notification manager of a context, as the channels check it. */
class NotificationAccess(context: Context) {
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}

object NotificationSettings {
    @JvmStatic
    fun isEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
}

/** The remote config the config getters read their keys from. */
object ConfigRegistry {
    val keys: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
}

/** The summary of a pushed news waits for PushWork in NewsBundleWriter's shared bundle, keyed by the news id. */
object NewsBundleFiller {
    val sharedBundle: Bundle
        get() = app.core.sharedBundle
}

/** NewsBundleWriter's builder: WorkManager's input data, whose values it sets by key. */
typealias BundleBuilder = Data.Builder

class DataValues(private val builder: Data.Builder) {
    operator fun set(key: String, value: Any?) {
        builder.put(key, value)
    }
}

val Data.Builder.target: DataValues
    get() = DataValues(this)

/** A push shown: its type, its id and the delay it was shown after. */
data class InsertNotificationEntity(val type: String, val pushId: Int, val delayTime: Long)

/** A news pushed: the news id, the push id and the push type. */
data class PushRemindEntity(val remarkId: Long, val pushId: Int, val type: String)

/**
 * The records PushManager.runNow writes of each push shown. Nothing in the app reads them back,
 * so they are kept for the process only.
 */
class PushRecords {
    val notifications = mutableListOf<InsertNotificationEntity>()
    val reminds = mutableListOf<PushRemindEntity>()

    fun insertNotificationDao() = Dao(notifications)

    fun pushRemindDao() = Dao(reminds)

    class Dao<T>(private val rows: MutableList<T>) {
        fun insert(row: T) {
            synchronized(rows) { rows.add(row) }
        }
    }

    companion object {
        val instance = PushRecords()
    }
}

fun AppContainer2.db(): PushRecords = PushRecords.instance

/** The topic names FcmTopicSubscriber keeps, read from the settings under the locator's name. */
var AppContainer2.topicType: String
    get() = settings.topicType
    set(value) {
        settings.topicType = value
    }

var AppContainer2.topicLanguage: String
    get() = settings.topicLanguage
    set(value) {
        settings.topicLanguage = value
    }

var AppContainer2.topicTimeZone: String
    get() = settings.topicTimeZone
    set(value) {
        settings.topicTimeZone = value
    }

val AppContainer2.regionAndLanguage: String
    get() = settings.regionAndLanguage

/** The config classes' defaults under the names RemoteConfigs reads; the push rules' is DependencyFactory(19)'s. */
val PushRemoteConfig.Companion.defaultConfig: Lazy<Any?>
    get() = lazy(DependencyFactory(19))

val NewsServerConfig.Companion.defaultConfig: Lazy<NewsServerConfig>
    get() = lazyHolder

val ShortTvPushContent.Companion.defaultContent: Lazy<ShortTvPushContent>
    get() = lazyOf(default)

val ShortTvBannerContent.Companion.defaultContent: Lazy<ShortTvBannerContent>
    get() = lazyValue

/** Logs are written in debug builds. */
fun UserAgentProvider.isLogEnabled(): Boolean = AppEnv.isDebug()

/** Whether the device runs MIUI (its version property is set); null when it cannot be read. */
fun Analytics.Companion.isMiui(): Boolean? = try {
    val properties = Class.forName("android.os.SystemProperties")
    val version = properties.getMethod("get", String::class.java).invoke(null, "ro.miui.ui.version.name") as String?
    !version.isNullOrEmpty()
} catch (e: Exception) {
    null
}

/** A string of the app's resources in the app's language. */
object LocalToastUtil {
    @JvmStatic
    fun localString(id: Int): String = AppContainer2.applicationContext.getString(id)
}
