package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd
import com.renrafen.lib.net.RequestListener
import org.json.JSONObject
import java.util.concurrent.Executor

/** Where the built-in SDK's ads call their listeners: the main thread. */
object AdExecutors {
    @JvmField
    val callbackExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** Tells the interstitial's listener, by [code]: 0 the request, 1 the load, 2 a click, 3 the show, 4 the close. */
class ListenerDispatchTask(private val ad: InterstitialAd, private val code: Int) : Runnable {
    override fun run() {
        val listener = ad.mAdListener ?: return
        when (code) {
            0 -> listener.onAdRequest(ad)
            1 -> listener.onAdLoadSuccess(ad)
            2 -> listener.onAdClicked(ad)
            3 -> listener.onAdShow(ad)
            4 -> listener.onAdClose(ad)
        }
    }
}

/**
 * Hands the interstitial screen's broadcasts that carry [ad]'s identifier on to it: the show, a
 * click and the close, after which the ad can be loaded again.
 */
class EventForwardingBroadcastReceiver(private val ad: InterstitialAd) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra(InterstitialAd.BROADCAST_IDENTIFIER_KEY) != ad.mBroadcastIdentifier) return
        when (intent.action) {
            InterstitialAd.ACTION_INTERSTITIAL_SHOW -> ad.dispatchOnAdShow()
            InterstitialAd.ACTION_INTERSTITIAL_CLICK -> ad.dispatchOnAdClicked()
            InterstitialAd.ACTION_INTERSTITIAL_CLOSE -> {
                ad.dispatchOnAdClose()
                ad.attemptStateTransition(0)
            }
        }
    }
}

/**
 * The interstitial's request: [loadListener] takes the ad API's answer (see AdLoader.load), marks
 * the ad loaded with its data, or back to unloaded with the error (no ad, or the request failed).
 */
class InterstitialAdController(@JvmField val context: Context, @JvmField val ad: InterstitialAd) {
    @JvmField
    val loadListener: RequestListener = object : RequestListener {
        override fun onSuccess(result: String) {
            val answer = try {
                JSONObject(result)
            } catch (e: Exception) {
                return onFailure(e)
            }
            val data = answer.optJSONObject("data")
            if (answer.optInt("code", -1) != 0 || data == null) {
                return failed(AdError(answer.optInt("code", -1), answer.optString("message", "no ad")))
            }
            synchronized(ad) {
                if (ad.attemptStateTransition(2)) ad.dispatchOnAdLoadSuccess(SimpleAdData.fromJson(data))
            }
        }

        override fun onFailure(error: Exception) = failed(AdError(-1, error.toString()))

        private fun failed(error: AdError) {
            if (ad.attemptStateTransition(0)) ad.dispatchOnAdLoadFailure(error)
        }
    }
}

/** A view's touch feedback; [kind] 0: the interstitial's close button dims while pressed. The touch goes on to the click. */
class ViewTouchListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        return false
    }
}
