/*
 * Full-screen activity that shows a flow ad, received as a parcelable intent extra, either as a
 * web page or as an image-and-text layout. It reports show and dismiss through local broadcasts.
 * onCreate reads the ad data and a broadcast identifier, picks one of the two display paths, then
 * sends the show broadcast. finish sends the dismiss broadcast. Both broadcasts carry the same
 * identifier, so a receiver can match them to the launch that produced them.
 */
package com.lanbelor.ads.interstitial.flow

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.appsflyer.a
import com.facebook.internal.f0
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.impl.R
import app.core.ClickRedirectClient
import app.core.ContextHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.FlowClickListener
import app.core.AdUtils2.getLocalizedFlowMsg

open class FlowInterstitialActivity : Activity() {
    /**
     * Stays null until onCreate reads the "key_flow_data" extra.
     */
    @JvmField var adData: FlowAdData? = null
    lateinit var contentRl: RelativeLayout

    // 广播识别符
    var broadcastIdentifier = -1L

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout._default_flow_intersitial_ad_layout)
        // If the intent is null, adData stays null and the next check finishes the activity.
        intent?.run {
            adData = getParcelableExtra("key_flow_data")
            broadcastIdentifier = getLongExtra("flow_broadcast_identifier", -1L)
        }
        if (adData == null) {
            // finish is overridden below, so this early exit sends a dismiss broadcast without any
            // show broadcast.
            finish()
            return
        }
        contentRl = findViewById(R.id.adContentView)
        val closeIv = findViewById<ImageView>(R.id.mFlowInterstitialAdCloseIv)
        // The close button and the call-to-action button share the listener class, with arguments
        // 0 and 1 respectively.
        closeIv.setOnClickListener(FlowClickListener(this, 0))
        if (FlowAdData.isWebAd(adData!!)) {
            // web ad
            val webView = f0(MutableContextWrapper(applicationContext))
            webView.webViewClient = ClickRedirectClient(this, 0)
            contentRl.addView(
                webView,
                RelativeLayout.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            )
            // The ad's webAdUrl fills the full-size view added just above.
            webView.loadUrl(adData!!.webAdUrl)
        } else if (FlowAdData.isSourceSetAd(adData!!)) {
            // source ad
            contentRl.addView(
                LayoutInflater.from(applicationContext)
                    .inflate(R.layout._default_flow_intersitial_ad_content, null),
                RelativeLayout.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            )
            val bigImgIv = findViewById<ImageView>(R.id.mFlowInterstitialAdBigImgIv)
            val iconIv = findViewById<ImageView>(R.id.mFlowInterstitialAdIconIv)
            val titleTv = findViewById<TextView>(R.id.mFlowInterstitialAdTitleTv)
            val descTv = findViewById<TextView>(R.id.mFlowInterstitialAdDescTv)
            val ctaTv = findViewById<TextView>(R.id.mFlowInterstitialAdCtaTv)
            val bgIv = findViewById<ImageView>(R.id.mFlowInterstitialBgIv)
            bigImgIv.post(a(bigImgIv, 21))
            // When no localized message is returned, the inflated layout keeps its default texts.
            val msg = getLocalizedFlowMsg(adData!!)
            if (msg != null) {
                titleTv.text = msg.title
                descTv.text = msg.desc
                ctaTv.text = msg.callToAction
            }
            ctaTv.setOnClickListener(FlowClickListener(this, 1))
            // The background, icon and main images all load through ContextHolder, with this
            // activity passed in.
            ContextHolder.loadImage(this, bgIv, adData!!.backgroundImg)
            ContextHolder.loadImage(this, iconIv, adData!!.iconImg)
            ContextHolder.loadImage(this, bigImgIv, adData!!.mainImg)
        } else {
            // Ad data matching neither kind ends the activity with a dismiss broadcast and no show
            // broadcast.
            finish()
            return
        }
        // Sent on every path past the null check that added ad content above.
        sendFlowBroadcast("com.renrafen.action.interstitial.show")
    }

    /**
     * Every finish call passes through here, including the early exits in onCreate, so each one
     * sends a dismiss broadcast after the activity is finished.
     */
    final override fun finish() {
        super.finish()
        sendFlowBroadcast("com.renrafen.action.interstitial.dismiss")
    }

    final override fun onPause() {
        // Passing 0, 0 suppresses the transition animation before the activity pauses.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    /**
     * LocalBroadcastManager delivers only within this app's process. Receivers can tell launches
     * apart by the identifier extra.
     */
    fun sendFlowBroadcast(action: String) {
        val intent = Intent(action)
        intent.putExtra("flow_broadcast_identifier", broadcastIdentifier)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}
