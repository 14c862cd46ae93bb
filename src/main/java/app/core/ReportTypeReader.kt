package app.core

import android.app.Activity

/** Kind 8: the referrer of the daily detail's intent as a ReportType, or null without one. */
class ReportTypeReader(private val activity: Activity, private val kind: Int) : () -> ReportType? {
    override fun invoke(): ReportType? {
        val index = activity.intent.getIntExtra("zipNews.referrer", -1)
        return if (index >= 0) ReportType.values()[index] else null
    }
}
