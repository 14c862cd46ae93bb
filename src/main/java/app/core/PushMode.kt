package app.core

import kotlinx.coroutines.sync.Mutex

/** What set a push channel off: start, refresh, period, test, and the app and screen events. */
enum class PushMode {
    INIT,
    REFRESH,
    PERIOD,
    TEST,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_UNLOCK,
    BACKGROUND_UNLOCK,
    HOME_KEY_CLICK,
    LOCKED_SCREEN_ON,
    SCREEN_OFF,
}

/** UnlockNewsPushJob's name for the scene. */
typealias PushScene = PushMode

/** A channel pushes once per scene, or again each period. */
enum class PushChannel2 { ONCE, PERIOD }

enum class PushResult { RESULT_OK, RESULT_NO_DATA, RESULT_ERROR }

/** A channel's lock, so two pushes of one channel never run together. */
class ForecastMutex(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    suspend fun acquireLock() = mutex.lock(null)

    fun releaseLock(owner: Any?) = mutex.unlock(owner)
}
