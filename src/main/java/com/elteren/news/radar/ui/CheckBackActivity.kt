/*
 * Opens a system settings screen chosen by the intent's "type" extra and then keeps checking after
 * the user comes back. handleIntent picks the screen, launches it through one of three result
 * launchers and starts a check job, and every launcher result starts the check again. startCheck
 * cancels the job held in refreshJob before storing a new one, so repeated calls replace the check
 * rather than stacking it. A missing or unknown type cancels the check and closes the activity.
 */
package com.elteren.news.radar.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.core.BaseNewsActivity
import app.core.CrashReporter
import app.core.DelayedGuideLauncher
import app.core.IntentPollCoroutine
import kotlinx.coroutines.Job
import androidx.lifecycle.lifecycleScope
import app.core.produceChannelScope
import app.core.setFromRecent
import com.facebook.internal.n

class CheckBackActivity : BaseNewsActivity() {

    /**
     * Job of the latest startCheck call; it is cancelled and replaced on every call.
     */
    private var refreshJob: Job? = null

    private val notificationLauncher =
        registerForActivityResult(n(3)) { _ ->
            startCheck()
        }

    private val fullScreenIntentLauncher =
        registerForActivityResult(n(3)) { _ ->
            startCheck()
        }

    private val settingsLauncher =
        registerForActivityResult(n(3)) { _ ->
            startCheck()
        }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override val statusBarEnabled: Boolean
        get() = false

    fun startCheck() {
        // 取消之前的任务（如果存在）并重新启动检查
        refreshJob?.cancel()
        refreshJob = lifecycleScope.produceChannelScope(IntentPollCoroutine(this))
    }

    fun cancelAndFinish() {
        refreshJob?.cancel()
        finish()
    }

    fun handleIntent() {
        when (intent.getStringExtra("type")) {
            "notification" -> {
                setFromRecent(false)
                val intent = Intent()
                // From Android O the package goes in EXTRA_APP_PACKAGE; older systems get the
                // package and uid under plain string keys instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                }
                notificationLauncher.launch(intent)
                // The check starts right away as well, and starts again when the settings screen
                // returns a result.
                startCheck()
            }
            "fsi" -> {
                // 检查全屏通知权限 (Android 14+)
                var intent: Intent? = null
                // Below API 34 intent stays null, so only the guide job and the check run.
                if (Build.VERSION.SDK_INT >= 34) {
                    intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                    intent.data = Uri.fromParts("package", packageName, null)
                }
                if (intent != null) {
                    try {
                        setFromRecent(false)
                        fullScreenIntentLauncher.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReporter.getInstance().report(e)
                    }
                }
                // This job is not kept in refreshJob, so startCheck and cancelAndFinish do not
                // cancel it.
                lifecycleScope.produceChannelScope(DelayedGuideLauncher(this))
                startCheck()
            }
            "location" -> {
                setFromRecent(false)
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = android.net.Uri.fromParts("package", packageName, null)
                settingsLauncher.launch(intent)
                startCheck()
            }
            else -> {
                cancelAndFinish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent property, so the new intent must be set first
        // or the old type would be handled again.
        setIntent(intent)
        handleIntent()
    }
}
