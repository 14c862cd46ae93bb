package app.core

import android.app.Activity

/** Kind 1: the referrer of the alert screen's intent ("zipNews.referrer"), or null without one. */
class AlertLevelInitializer(private val activity: Activity, private val kind: Int) : () -> ReferrerInfo? {
    override fun invoke(): ReferrerInfo? {
        val index = activity.intent.getIntExtra("zipNews.referrer", -1)
        return if (index >= 0) ReferrerInfo.values()[index] else null
    }
}
