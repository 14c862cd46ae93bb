/*
 * Base activity for news screens. It flags each new Intent, turns the Up button into a Back
 * dispatch, and on every restart hands an AppOpenTrackingJob to MiscUtils2.produceChannelScope
 * before the normal restart runs.
 */
package app.core

import android.content.Intent
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope

abstract class BaseNewsActivity : BaseImmersiveActivity() {
    // 收到新的 Intent 时置为 true
    var isUpdateResumeInId:Boolean = false

    /** The splash's name for the flag (AppOpenTrackingJob). */
    var newIntentReceived by ::isUpdateResumeInId
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isUpdateResumeInId = true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    final override fun onRestart() {
        val enabled = CoroutinesRoom.isEnabled()
        // Runs before super.onRestart and is final, so subclasses cannot skip it.
        MiscUtils2.produceChannelScope(this.lifecycleScope, null, AppOpenTrackingJob(this, enabled, null), 3)
        super.onRestart()
    }
    override fun onResume() {
        super.onResume()
        setFromRecent(true)
    }
}
