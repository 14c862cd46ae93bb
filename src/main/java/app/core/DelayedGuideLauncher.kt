package app.core

import android.content.Intent
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.delay

internal class DelayedGuideLauncher(
    private val activity: CheckBackActivity,
) {
    suspend fun launch() {
        // Waits 300 ms before opening the guide screen with type "fsi".
        delay(300)
        val intent = Intent(activity, GuideOpenActivity::class.java)
        intent.putExtra("type", "fsi")
        activity.startActivity(intent)
    }
}
