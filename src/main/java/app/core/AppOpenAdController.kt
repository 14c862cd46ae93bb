/*
 * App-open ad controller that stores the loaded AppOpenAd, reports itself loaded once one is held,
 * and shows it on an activity. Its init builds the tracker, the load callback and the show
 * wrapper, then attaches itself to the ad manager.
 */
package app.core

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdController(ownerController: NetworkAdController) :
  AdLoadedNotifier(ownerController), AdLoadable {

  val trackingListener: AdImpressionTracker
  var appOpenAd: AppOpenAd? = null
  val loadCallback: AppOpenAdCallback
  val showCallback: AdCallbackWrapper

  /** Set by the first load result; later ones are dropped. */
  var adLoadHandled = false

  init {
    trackingListener = AdImpressionTracker(mAdTrackListener)
    loadCallback = AppOpenAdCallback(this)
    showCallback = AdCallbackWrapper(this, 1)
    AdLoader4.attach(adManager, this)
  }

  override val isAdLoaded: Boolean
    get() = appOpenAd != null

  override val adTrackListener: AdCache
    get() = mAdTrackListener

  override fun show(activity: Activity) {
    appOpenAd?.show(activity)
  }
}
