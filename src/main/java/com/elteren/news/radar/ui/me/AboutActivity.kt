/*
 * Shows the About screen: title bar, app version, a policy text with tappable links, and an
 * optional privacy-settings entry. onCreate inflates the layout and checks each required child
 * view in turn. If any is missing, it throws with that view's resource name. Otherwise it builds
 * the binding and attaches click handlers. The logo gets extra click and long-click handlers only
 * when UserAgentProvider.isEnabled() is true.
 */
package com.elteren.news.radar.ui.me

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AboutClickListener
import app.core.BaseNewsActivity
import app.core.AppUrlClickListener
import app.core.PrivacyOptionsClickListener
import androidx.core.content.ContextCompat
import app.core.HourlyForecastBinding
import app.core.LayoutBinding2
import app.core.LongClickHandler
import app.core.PrivacyPolicyUtils
import app.core.buildPolicyText
import app.core.isEnabled
import app.core.UserAgentProvider
import app.core.PlainViewLookup
import com.elteren.news.radar.R
import com.lanbelor.ads.AmberAdSdk

class AboutActivity : BaseNewsActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_about, null, false)
        // missingId is advanced before each lookup, so the final exception reports whichever view
        // was not found first.
        var missingId = R.id.action_bar
        val actionBar = PlainViewLookup.findChildViewById(missingId, view)
        if (actionBar != null) {
            // The action bar view is wrapped by LayoutBinding2, which exposes the title and back
            // views used below.
            val titleBar = LayoutBinding2.bind(actionBar)
            missingId = R.id.app_url
            val appUrl = PlainViewLookup.findChildViewById(missingId, view) as TextView?
            if (appUrl != null) {
                missingId = R.id.ic_logo
                val icLogo = PlainViewLookup.findChildViewById(missingId, view) as ImageView?
                if (icLogo != null) {
                    missingId = R.id.tv_app_name
                    // The app-name view is only checked for presence; it is neither stored nor
                    // passed into the binding.
                    if (PlainViewLookup.findChildViewById(missingId, view) as TextView? != null) {
                        missingId = R.id.tv_app_version
                        val tvAppVersion = PlainViewLookup.findChildViewById(missingId, view) as TextView?
                        if (tvAppVersion != null) {
                            missingId = R.id.tv_privacy
                            val tvPrivacy = PlainViewLookup.findChildViewById(missingId, view) as TextView?
                            if (tvPrivacy != null) {
                                missingId = R.id.tvPrivacySetting
                                val tvPrivacySetting = PlainViewLookup.findChildViewById(missingId, view) as TextView?
                                if (tvPrivacySetting != null) {
                                    val root = view as ConstraintLayout
                                    // The binding is used only by the app-URL click listener.
                                    val binding = HourlyForecastBinding(
                                        root,
                                        titleBar,
                                        appUrl,
                                        icLogo,
                                        tvAppVersion,
                                        tvPrivacy,
                                        tvPrivacySetting
                                    )
                                    setContentView(root)
                                    // Text
                                    val string = getString(R.string.about)
                                    (titleBar.title as AppCompatTextView).text = string
                                    (titleBar.back as AppCompatImageView).setOnClickListener(AboutClickListener(this, 0))
                                    // Info
                                    tvAppVersion.text = resources.getString(R.string.app_version, "1.1.7")
                                    // The generated policy text carries link spans, which the next
                                    // two settings make usable.
                                    tvPrivacy.text = PrivacyPolicyUtils.buildPolicyText(this, 4)
                                    // A transparent highlight stops a tapped link from showing a
                                    // colored press box.
                                    tvPrivacy.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
                                    // LinkMovementMethod is what lets the link spans in the text
                                    // respond to taps.
                                    tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
                                    appUrl.setOnClickListener(AppUrlClickListener(0, this, binding))
                                    // The privacy-settings entry is made visible only when the ad
                                    // SDK reports privacy options are required; otherwise it keeps
                                    // the visibility set in the layout.
                                    if (AmberAdSdk.getInstance().isUmpPrivacyOptionsRequired) {
                                        tvPrivacySetting.visibility = View.VISIBLE
                                    }
                                    // The click listener is attached whether or not the entry is
                                    // visible.
                                    tvPrivacySetting.setOnClickListener(PrivacyOptionsClickListener(0))
                                    // extra logo actions only when enabled
                                    if (UserAgentProvider.isEnabled()) {
                                        icLogo.setOnClickListener(AboutClickListener(this, 1))
                                        icLogo.setOnLongClickListener(LongClickHandler(this, 0))
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is absent; getResourceName turns the id into
        // its readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
