package app.core

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the weather screens while BaseActivity is out of the build (its onRestart reports
 * app opens through ActivityLifecycleTracker, which needs the main screens, and its parent
 * BaseImmersiveActivity the status-bar library's internals). As in BaseActivity, the Up item goes
 * back. The screens import it under the name BaseActivity; once BaseActivity compiles, those
 * imports point back at it.
 */
abstract class WeatherBaseActivity : AppCompatActivity() {
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
