/*
 * Animates a progress bar toward 5000 in 10 ms steps and writes the remaining time back into the
 * shared Ref.LongRef. When the countdown ends, it runs the given action, or reports
 * onFinished(false) if there is none.
 */
package app.core

import com.elteren.news.radar.ui.region.NewPrivacyActivity
import kotlin.jvm.internal.Ref
import app.core.Dismissible as NotifyAction
import app.core.DelayUtils as DelayHelper

class NotifyProgressJob(private val progress: NotifyAction?, private val progressTime: Ref.LongRef, private val activity: NewPrivacyActivity, private val loadingCancelNotify: NavigationCallback) {

    suspend fun run() {
        val logger = LoggerHolder.logger
        logger.tag("janedoe")
        logger.debug("notify -" + this.progress + "- complete in " + this.progressTime.element)
        val j = 10
        // With progressTime at 5000 the bar starts at 0 and reads 3000 after 300 steps. A start
        // value that is not a multiple of 10 ends at or below zero.
        while (this.progressTime.element > 0) {
            this.activity.binding.progressBar.setProgress((5000 - this.progressTime.element).toInt())
            DelayHelper.pause(j.toLong())
            this.progressTime.element -= j.toLong()
        }
        val action = this.progress
        if (action == null) {
            loadingCancelNotify.onFinished(false)
        } else {
            action.execute()
        }
    }
}
