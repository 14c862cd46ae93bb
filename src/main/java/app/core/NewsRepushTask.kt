/*
 * Defines a morning or evening news re-push channel, registered with ONCE and fired on background
 * unlock or a home key click. isRepeating decides whether the cached brief work should be
 * re-pushed now. sendNotification posts the brief notification and then drops the cached work.
 */
package app.core

import android.os.SystemClock
import android.text.format.DateUtils
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.push.BriefData
import info.garlalix.weather.ui.utils.PushExtras
import java.util.Calendar

class NewsRepushTask(
    val morning: Boolean
) : PushChannel(if (morning) "unlock_repush_morning" else "unlock_repush_evening", PushChannel2.ONCE, arrayOf(PushMode.BACKGROUND_UNLOCK, PushMode.HOME_KEY_CLICK)) {

    val pushTag = if (morning) "morning_news_push" else "evening_news_push"

    override val isRepeating: Boolean get() {
        val work = app.core.PushManager.getCachedWork(pushType)
        if (work != null && work.data is BriefData) {
            val lastRePushTime = app.core.AppContainer2.getPrefs().getLong(pushTag)
            val isToday = DateUtils.isToday(lastRePushTime)
            val currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Morning covers hours 0 to 11 and evening covers 12 to 23. At hour 14 a morning task
            // gets isTime false, so isRepeating returns false.
            val isTime = if (morning) currHour in 0..11 else currHour in 12..23
            val rePushExist = app.core.PushManager.isRePushEnabled(pushType)
            AsyncLogger.log("$pushType: isToday=$isToday, currHour=$currHour, rePushExist=$rePushExist")
            if (isToday && isTime && rePushExist) return true
        }
        return false
    }

    override suspend fun sendNotification(c: PushWorkEntity): PushResult {
        // Work whose data is not BriefData ends with RESULT_NO_DATA before any delay or
        // notification.
        val data = c.data as? BriefData ?: return PushResult.RESULT_NO_DATA
        val startTime = SystemClock.elapsedRealtime()
        ensureMinDelay(startTime)
        val scene = c.scene
        app.core.PushNotifier.pushBriefNotification(GlobalConfig.getInstance().getGlobalContext(), pushType, 5, data, PushExtras(
            false,
            true,
            true,
            true,
            "",
            scene.name,
            ""
        ))
        // Once the cached work is removed, a later isRepeating check for this push type finds no
        // work and returns false.
        app.core.PushManager.removeCachedWork(pushType)
        return PushResult.RESULT_OK
    }
}
