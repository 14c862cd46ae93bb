/*
 * Shows a location-access guide screen and requests the location permissions from its button,
 * returning RESULT_OK to the caller once any of them is granted. onCreate builds the binding by
 * hand: it checks that the title bar, animation, description and button views exist, but keeps
 * only the title bar and button. Back finishes the screen, and a page event is logged with the
 * caller-supplied source. If every permission is denied, the screen stays open.
 */
package com.elteren.news.radar.ui.location

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.AndroidUtils
import app.core.AppContainer
import app.core.BaseNewsActivity
import app.core.GuideBinding
import app.core.ViewLookup
import com.airbnb.lottie.LottieAnimationView
import app.core.permissionsContract as n
import com.elteren.news.radar.R
import android.view.View

class LocationPermissionGuideActivity : BaseNewsActivity() {
    lateinit var binding: GuideBinding
    /**
     * Registered at construction, before onCreate, as the result API requires; the result entries
     * map each permission to a grant flag, and one true value is enough.
     */
    private val permissionLauncher = registerForActivityResult(n(3)) { result ->
        if (result.any { it.value == true }) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.activity_location_premission_guide, null, false)
        // Binding is built by hand; a missing required child view aborts with its resource name
        var id = R.id.layoutTitleBar
        val titleBarView = ViewLookup.findChildViewById<View>(id, view)
        if (titleBarView != null) {
            val titleBar = GuideBinding.bind(titleBarView)
            id = R.id.lottieView
            // The animation and description views are only checked for presence; they are not
            // stored in the binding.
            if (ViewLookup.findChildViewById(id, view) as LottieAnimationView? != null) {
                id = R.id.tvDesc
                if (ViewLookup.findChildViewById(id, view) as AppCompatTextView? != null) {
                    id = R.id.tvGotIt
                    val tvGotIt = ViewLookup.findChildViewById(id, view) as AppCompatTextView?
                    if (tvGotIt != null) {
                        val root = view as LinearLayoutCompat
                        binding = GuideBinding(root, titleBar, tvGotIt, 2)
                        setContentView(root)
                        ((binding.first as GuideBinding).first as AppCompatImageView).setOnClickListener { finish() }
                        ((binding.first as GuideBinding).second as AppCompatTextView).text =
                            resources.getString(R.string.location_access)
                        (binding.second as AppCompatTextView).setOnClickListener {
                            permissionLauncher.launch(AndroidUtils.locationPermissions)
                        }
                        // A missing "from" extra is logged as an empty string rather than left
                        // out.
                        val from = intent.getStringExtra("from") ?: ""
                        AppContainer.analytics.trackEvent("sys_loc_teach", "from" to from)
                        return
                    }
                }
            }
        }
        // id names the lookup that failed, checked in the order layoutTitleBar, lottieView,
        // tvDesc, tvGotIt.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
