package app.core

import androidx.appcompat.app.AppCompatDelegate

/** The app's default night mode, AppCompat's (1 is MODE_NIGHT_NO: day). */
object NightModeSettings {
    @JvmStatic
    fun setDefaultMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
