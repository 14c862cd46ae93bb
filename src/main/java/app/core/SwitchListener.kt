/*
 * Handles two toggles chosen by index. Index 0 switches the app between day and night mode on the
 * owning MeActivity. Any other index turns the resident service on or off from
 * NotificationSettingsActivity, saves the choice and logs an analytics event. The target must be
 * the activity that matches the index, or the cast throws.
 */
package app.core

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.push.ResidentService
import com.elteren.news.radar.ui.me.MeActivity
import com.elteren.news.radar.ui.me.NotificationSettingsActivity

/**
 * 开关状态变化监听器
 */
class SwitchListener(val target: BaseNewsActivity, val index: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * The button argument is unused; only index and isChecked decide what happens.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> {
                // 切换日间/夜间模式
                val activity = target as MeActivity
                // From API 31 the system UiModeManager stores the app's night mode; earlier
                // versions set AppCompat's process-wide default instead.
                if (Build.VERSION.SDK_INT >= 31) {
                    val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    uiModeManager.setApplicationNightMode(
                        if (isChecked) UiModeManager.MODE_NIGHT_YES else UiModeManager.MODE_NIGHT_NO
                    )
                } else {
                    AppCompatDelegate.setDefaultNightMode(
                        if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                    )
                }
                // The icon and label are updated to show the mode that was just chosen.
                if (isChecked) {
                    activity.binding.ivNightMode.setImageResource(R.drawable.ic_night_mode)
                    activity.binding.tvNightMode.text = activity.getString(R.string.night_mode)
                } else {
                    activity.binding.ivNightMode.setImageResource(R.drawable.ic_day_mode)
                    activity.binding.tvNightMode.text = activity.getString(R.string.day_mode)
                }
            }

            else -> {
                val cache = AppContainer2.cache
                cache.residentSwitch = isChecked
                val context: Context = target as NotificationSettingsActivity
                if (isChecked) {
                    context.startOrRefreshResidentService("INIT")
                } else {
                    context.stopService(Intent(context, ResidentService::class.java))
                    // Removes notification id 1 as well as stopping the service.
                    NotificationManagerCompat.from(context).cancel(1)
                }
                // The event is logged in both states, with the value "true" or "false".
                AppContainer2.analytics.trackEvent(
                    "resident_switch",
                    "value" to isChecked.toString()
                )
            }
        }
    }
}
