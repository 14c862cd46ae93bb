package app.core

/** The splash ad's waits (SplashAdCoroutine's DelayUtils.delay). */
suspend fun DelayUtils.delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
