package app.core

import android.app.UiModeManager

/**
 * From API 31 the system keeps the app's night mode (UiModeManager), as the night switch of the Me
 * page sets it: the start sets day, as NightModeSettings does on every version.
 */
object UiModeApi31 {
    @JvmStatic
    fun configure(uiModeManager: UiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
    }
}
