package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity

/*
 * What the Me pages' helpers (permission page, location guide, rate dialog, about page) call
 * under names the tree does not declare.
 */

/** The permission events under the names the permission page's clicks use. */
fun NotificationPermissionTracker.buildParams(context: Context, isPage: Boolean?): String = getPageSource(context, isPage)

/** The system notification settings are opened (sys_noti_page). */
fun NotificationPermissionTracker.trackOpenSettings(from: String) = trackSysNotiPage(from)

/** The system notification permission dialog is asked for (sys_noti_dialog). */
fun NotificationPermissionTracker.trackRequest(from: String, frequency: Boolean) = trackSysNotiDialog(from, frequency)

/** Reports the permission states as user properties after a permission answer. */
object PermissionStateReporter {
    @JvmStatic
    fun reportState() = logPermissionState()
}

/** The policy text with its two links; [defaultsMask] is the default-argument mask of the call (6: both options left at their defaults). */
fun PrivacyPolicyUtils.buildPolicyText(activity: Activity, defaultsMask: Int): SpannableStringBuilder =
    buildPolicyTextWithOptions(activity)

/** "No" on the guide: the city is not taken, and the location is asked for (as the page's own No does). */
fun NewGuideLocationActivity.searchLocation() {
    AppContainer2.cache.guideLocationSelectYes = false
    permissionLauncher.launch(LOCATION_PERMISSIONS)
}

/**
 * The location guide's return from the system settings (CheckBackActivity "location"): with a
 * location permission granted now, the guide closes with RESULT_OK, as after its permission request.
 */
val LocationPermissionGuideActivity.permissionLauncher: ActivityResultLauncher<Intent>
    get() = activityResultRegistry.register("location_guide_check_back", ActivityResultContracts.StartActivityForResult()) {
        val granted = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).any { permission ->
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

/** The stored state of the rate dialog: 1 and 2 are its next showings, -1 never again. */
fun AppSettings.getRateDialogState(): Int = rateDialogState

fun AppSettings.setRateDialogState(state: Int) {
    rateDialogState = state
}

/** After a rating the dialog's state is set (-1: not shown again). */
fun AppSettings.setRatingState(state: Int) = setRateDialogState(state)

/** A star of the rate dialog: the stars up to the tapped one (index 0..4) light up, and that count is the rating. */
class StarClickListener(val dialog: RateDialog, val index: Int, val binding: ItemHourlyDetailBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.selectedStars = index + 1
        dialog.starViews.forEachIndexed { i, star ->
            (star as AppCompatImageView).setImageResource(if (i <= index) R.mipmap.ic_star else R.mipmap.ic_stard)
        }
    }
}

/** The store's answer for a five-star rating (kind 29): when no store could be opened, the thanks are shown instead. */
class RateDialogCallback(val dialog: RateDialog, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        if (!opened) {
            Toast.makeText(dialog.context, R.string.thanks_for_rate, Toast.LENGTH_SHORT).show()
        }
    }
}

/** The location guide's views under the names its presenter reads. */
val ActivityNewGuideLocationBinding.scrollView get() = svNotice
val ActivityNewGuideLocationBinding.policyText get() = tvPolicyTerms
val ActivityNewGuideLocationBinding.titleText get() = tvIsYourCity
val ActivityNewGuideLocationBinding.yesButton get() = tvYes
val ActivityNewGuideLocationBinding.cityText get() = tvLocation
val ActivityNewGuideLocationBinding.noButton get() = tvNo
val ActivityNewGuideLocationBinding.lottieView get() = lottieLocation

/** The about page's logo long press (kind 0: the log viewer). */
typealias LongClickHandler = ClickActionListener

/** The about page's privacy settings row (kind 0): the ad SDK's consent (UMP) privacy options form. */
class PrivacyOptionsClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        com.lanbelor.ads.AmberAdSdk.getInstance().showUmpPrivacyOptionsForm()
    }
}

/** The about page's website row (kind 0): the address it shows, opened in a browser. */
class AppUrlClickListener(val kind: Int, val activity: Activity, val binding: HourlyForecastBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = binding.appUrl.text.toString()
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))) }
    }
}

/** The logo's debug actions (the test page, the log viewer) are there in a debug build only. */
fun UserAgentProvider.isEnabled(): Boolean = AppEnv.isDebug()
