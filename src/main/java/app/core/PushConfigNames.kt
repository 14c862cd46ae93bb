package app.core

import com.elteren.news.radar.push.config.NewsPushConfigEntity
import com.elteren.news.radar.push.config.PushRemoteConfig

/** The push config the widget reads: the resident push's (it shows the resident feed). */
fun RemoteConfigs.pushConfig(): PushRemoteConfig = getPushRemoteConfig()

val PushRemoteConfig.newsConfig: NewsPushConfigEntity
    get() = residentPush

/** How long (minutes) a fetched feed stays fresh, and how many news a fetch asks for. */
val NewsPushConfigEntity.intervalMinutes: Int
    get() = requestFre

val NewsPushConfigEntity.mode: Int
    get() = count
