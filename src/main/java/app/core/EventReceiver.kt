package app.core

import android.os.Bundle

/** Takes analytics events by name, with their params. */
interface EventReceiver {
    fun onEvent(name: String, params: Bundle)
}

/** Takes the events that the crash reporter itself logged (origin "clx"). */
interface OriginEventLogger : EventReceiver

/** Takes every other event, as a breadcrumb. */
interface BreadcrumbReceiver : EventReceiver
