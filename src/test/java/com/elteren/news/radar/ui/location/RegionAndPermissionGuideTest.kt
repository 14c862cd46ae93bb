/*
 * Robolectric tests of the region and language picker and of the location-permission explainer;
 * neither test needs a backend server. The picker test finds the Spanish row among the laid-out
 * children, confirms the choice, and checks the activity result and the stored region string. The
 * explainer test builds a fresh activity for a denial and then for a grant, and hands the recorded
 * permission request back as if the system had answered it.
 */
package com.elteren.news.radar.ui.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AppContainer2
import app.core.toLocale
import com.elteren.news.radar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.setUpAsApp

/** The region and language setting and the location-permission explainer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionAndPermissionGuideTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        setUpAsApp(app)
    }

    /** The region row opens the setting; a pick is stored as the language the next start applies. */
    @Test
    fun choosingARegionStoresTheLanguageOfTheNextStart() {
        AppContainer2.cache.regionLang = "en"
        val activity = Robolectric.buildActivity(RegionAndLangSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Idling lays the RecyclerView out; only children that are laid out are searched, so the
        // Spanish row must be among them.
        shadowOf(Looper.getMainLooper()).idle()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageTv).text == app.getString(R.string.language_spain) }
        row.performClick()
        activity.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // The pick is stored as the string es_us; toLocale turns it into a locale whose language
        // is es.
        assertEquals("es_us", AppContainer2.getRegionAndLanguage())
        assertEquals("es", toLocale(AppContainer2.getRegionAndLanguage()).language)
    }

    /** The explainer asks for location; a refusal keeps it open, a grant closes it with RESULT_OK. */
    @Test
    fun theExplainerAsksAndAnswersOkOnAGrant() {
        // The values -1 and 0 are Android's PackageManager.PERMISSION_DENIED and
        // PERMISSION_GRANTED; each answer gets its own freshly built activity.
        for (answer in listOf(-1, 0)) {
            val activity = Robolectric.buildActivity(LocationPermissionGuideActivity::class.java,
                Intent(app, LocationPermissionGuideActivity::class.java).putExtra("from", "weather")).setup().get()
            assertEquals(app.getString(R.string.location_access), activity.findViewById<TextView>(R.id.tvTitle).text)
            activity.findViewById<View>(R.id.tvGotIt).performClick()
            // Records the request made by the Got It click; its request code and permissions are
            // fed back unchanged, together with the chosen answer.
            val request = shadowOf(activity).lastRequestedPermission
            assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { answer })
            // A grant finishes the activity with RESULT_OK. A denial leaves it open with
            // RESULT_CANCELED, the result an activity has when none is set.
            assertEquals(answer == 0, activity.isFinishing)
            assertEquals(if (answer == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }
}
