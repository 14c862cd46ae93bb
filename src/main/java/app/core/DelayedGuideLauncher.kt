/*
 * Opens GuideOpenActivity with extra "type" set to "fsi" after a short pause; invoke ignores the
 * scope it is given and just calls launch.
 */
package app.core

import android.content.Intent
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedGuideLauncher(
    private val activity: CheckBackActivity,
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine's block (CheckBackActivity launches it). */
    override suspend fun invoke(scope: CoroutineScope) = launch()

    suspend fun launch() {
        // delay suspends without blocking, and cancelling the coroutine during it means the
        // activity is never started.
        delay(300)
        val intent = Intent(activity, GuideOpenActivity::class.java)
        intent.putExtra("type", "fsi")
        activity.startActivity(intent)
    }
}
