package app.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity

/**
 * The interstitial of a flow (house) ad step, platform 50010: it loads from the step's own flow
 * data, shows it on FlowInterstitialActivity, and hears that screen's show, click and dismiss
 * broadcasts, which carry this ad's identifier.
 */
class FlowAdController(adManager: AdManager, adConfig: AdConfig) : NetworkAdController(adManager, adConfig, 10) {
    var flowAdData: FlowAdData? = null

    private val identifier = AdUtils2.idCounter.getAndIncrement()
    private var ready = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra("flow_broadcast_identifier", -1L) != identifier) return
            when (intent.action) {
                ACTION_SHOW -> {
                    onShown()
                    onImpression()
                }
                ACTION_CLICK -> onClicked()
                else -> {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    onDismissed()
                }
            }
        }
    }

    override fun loadAd() {
        loadListener.onAdRequest(this)
        ready = true
        loadListener.onAdLoaded(this)
    }

    override val isAdLoaded: Boolean
        get() = ready

    override fun show(activity: Activity) {
        if (!ready) {
            showListener?.onShowResult(this, false)
            return
        }
        ready = false
        val filter = IntentFilter(ACTION_SHOW)
        filter.addAction(ACTION_CLICK)
        filter.addAction(ACTION_DISMISS)
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(receiver, filter)
        activity.startActivity(
            Intent(activity, FlowInterstitialActivity::class.java)
                .putExtra("key_flow_data", flowAdData as Parcelable?)
                .putExtra("flow_broadcast_identifier", identifier)
        )
    }

    companion object {
        const val ACTION_SHOW = "com.renrafen.action.interstitial.show"
        const val ACTION_CLICK = "com.renrafen.action.interstitial.click"
        const val ACTION_DISMISS = "com.renrafen.action.interstitial.dismiss"
    }
}

/**
 * A flow banner's web ad, as ClickRedirectClient (kind 1) opens its links: its context, its flow
 * data and the listener it reports to (the flow banner, FlowBannerAd, is out of the build).
 */
interface WebAd : Ad {
    fun getHostContext(): Context

    val adData: FlowAdData

    val adListener: AdInteractionListener
}
