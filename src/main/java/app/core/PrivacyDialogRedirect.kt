/*
 * Listens to the privacy dialog and, when it is dismissed, opens a guide screen in a fresh task.
 * It does nothing if the user is already on one of the guide screens or has accepted data
 * collection.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity

class PrivacyDialogRedirect(
    val activity: Activity
) : PrivacyManager.IPrivacyDialogListener {

    override fun onShow() = Unit

    override fun onDismissed(code: Int, state: Int) {
        val ctx: Context = activity
        // Returning here keeps a guide screen that is already showing from being restarted, and
        // stops the redirect once consent is given.
        if (ctx is RegionAndLanguageActivity ||
            ctx is NewGuideLocationActivity ||
            ctx is NewPrivacyActivity ||
            PrivacyPolicyUtils.isDataCollectionAccepted()
        ) {
            return
        }

        AppContainer2.getCache()
        // The group is fixed to the default one, so the location guide is opened.
        val group = "Default"
        if ("B" == group) {
            val intent = Intent(ctx, NewPrivacyActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
            // pressing back does not return to the screen that showed the dialog.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ctx.startActivity(intent)
        } else {
            val intent = Intent(ctx, NewGuideLocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ctx.startActivity(intent)
        }
    }
}
